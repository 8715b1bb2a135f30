// Stand-in for the notices library's list of notices.
package notices;

import java.util.ArrayList;
import java.util.List;

public final class Notices {
    public final List<Notice> notices = new ArrayList<>();
}
