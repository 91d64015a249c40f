/*
 * Serializable data holder for an app-update response: a nested version record whose string flags
 * are compared against the constants below, plus an event bean to report.
 */
package base;

import cn.albevex.exposure.bean.ReportEventBean;

import java.io.Serializable;

public class AppUpdateBean implements Serializable {

    public static class VersionBean implements Serializable {
        public String is_update;
        public String version;
        public String url;
        public String is_popup;
        public String title;
        /**
         * The is_update and is_popup fields are strings, so they must be compared to these
         * constants with equals, not parsed as numbers or booleans.
         */
        public static final String TYPE_IS_UPDATE_FORCE = "1";
        public static final String TYPE_IS_UPDATE_IGNORE = "0";
        public static final String TYPE_IS_UPDATE_TIPS = "2";
        public static final String TYPE_IS_POP_FALSE = "0";
        public static final String TYPE_IS_POP_TRUE = "1";
    }

    public VersionBean version;
    public ReportEventBean report_event;
}
