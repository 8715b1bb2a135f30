// Stand-in for the notices library's notice: one component, its address, copyright and licence.
package notices;

import licenses.License;

public final class Notice {
    public final String name;
    public final String url;
    public final String copyright;
    public final License license;

    public Notice(String name, String url, String copyright, License license) {
        this.name = name;
        this.url = url;
        this.copyright = copyright;
        this.license = license;
    }
}
