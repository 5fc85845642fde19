package flipboard.ads;

public final class R {
    private R() {
    }

    public static final class color {
        public static int gray_light = 2131099818;
        public static int gray_medium = 2131099821;
        public static int rich_item_grey_pressed_color = 2131100697;
        public static int rich_item_white_pressed_color = 2131100698;
        public static int white = 2131100761;
    }

    public static final class raw {
        public static int omsdk_v1 = 2131886082;
    }
}
