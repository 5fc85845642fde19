package flipboard.mraid;

public final class R {
    private R() {}

    public static final class anim {
        public static int mraid_slide_down=0x7f01002d;
        public static int mraid_slide_up=0x7f01002e;
    }

    public static final class drawable {
        public static int mraid_close=0x7f080270;
        public static int mraid_icon_clear=0x7f080271;
        public static int mraid_icon_clear_down=0x7f080272;
    }

    public static final class dimen {
        public static int item_space=0x7f07012f;
    }
}
