/*
 * Names one version entry by its version id and platform, both read back as an empty string when
 * unset.
 */
package drarozo.foi.com.drarozo.bean.login;

import java.io.Serializable;

public class Version implements Serializable{
    private String version_id;
    private String platform;

    public String getversion_id() {
        return version_id == null ? "" : version_id;
    }

    public void setversion_id(String version_id) {
        this.version_id = version_id;
    }

    public String getplatform() {
        return platform == null ? "" : platform;
    }

    public void setplatform(String platform) {
        this.platform = platform;
    }
}
