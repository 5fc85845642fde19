package flipboard.app;

public final class R {
    private R() {
    }

    public static final class string {
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131951800;
        public static int com_google_firebase_crashlytics_version_control_info = 2131951801;
        public static int content_provider_authorities = 2131951884;
        public static int firebase_database_url = 2131952082;
        public static int gcm_defaultSenderId = 2131952199;
        public static int google_api_key = 2131952211;
        public static int google_app_id = 2131952212;
        public static int google_crash_reporting_api_key = 2131952213;
        public static int google_storage_bucket = 2131952215;
        public static int keep_me = 2131952273;
        public static int project_id = 2131952596;
        public static int share_file_provider_authorities = 2131952765;
    }
}
