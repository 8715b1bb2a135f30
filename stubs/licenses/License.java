// Stand-in for the notices library's licence: 0 is Apache 2.0, 1 is CC BY-SA 3.0, each with a short text.
package licenses;

public final class License {
    public final String name;
    public final String url;

    public License(int mode) {
        switch (mode) {
            case 0:
                name = "Apache License 2.0";
                url = "https://www.apache.org/licenses/LICENSE-2.0";
                break;
            default:
                name = "Creative Commons Attribution-ShareAlike 3.0";
                url = "https://creativecommons.org/licenses/by-sa/3.0/";
                break;
        }
    }

    public String text() {
        return "Licensed under the " + name + ".\nYou may obtain a copy of the licence at\n" + url;
    }
}
