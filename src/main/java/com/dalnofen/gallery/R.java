package com.dalnofen.gallery;

public final class R {
    public static final class anim {
        public static final int bottom_menu_enter = 0x7f05000a;
        public static final int bottom_menu_exit = 0x7f05000b;
        public static final int icon_anim_fade_in = 0x7f05000c;
        public static final int icon_anim_fade_out = 0x7f05000d;
        public static final int no_animation = 0x7f05000e;
        public static final int popup_in = 0x7f05000f;
        public static final int popup_out = 0x7f050010;
    }

    public static final class bool {
        public static final int isTablet = 0x7f070008;
    }

    public static final class color {
        public static final int clr_000000 = 0x7f0b003f;
        public static final int divider = 0x7f0b0052;
        public static final int transpan = 0x7f0b0123;
        public static final int white = 0x7f0b0169;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f08000f;
        public static final int activity_vertical_margin = 0x7f080041;
    }

    public static final class drawable {
        public static final int bar_selector_style = 0x7f02003f;
        public static final int camera_btn = 0x7f020041;
        public static final int camera_revert1 = 0x7f020042;
        public static final int camera_revert2 = 0x7f020043;
        public static final int camera_taking_pictures = 0x7f020044;
        public static final int camera_title_lamp_auto = 0x7f020045;
        public static final int camera_title_lamp_off = 0x7f020046;
        public static final int camera_title_lamp_on = 0x7f020047;
        public static final int checkbig = 0x7f020048;
        public static final int dialog_center_background = 0x7f020049;
        public static final int dialog_text_background = 0x7f02004a;
        public static final int dialog_text_bottom_background = 0x7f02004b;
        public static final int flash_auto = 0x7f02004e;
        public static final int flash_off = 0x7f02004f;
        public static final int flash_on = 0x7f020050;
        public static final int header_shadow = 0x7f020051;
        public static final int ic_ab_back = 0x7f020052;
        public static final int ic_ab_other = 0x7f020053;
        public static final int ic_ab_search = 0x7f020054;
        public static final int ic_arrow_drop_down = 0x7f020055;
        public static final int ic_close_white = 0x7f020058;
        public static final int ic_done = 0x7f020059;
        public static final int layer_shadow = 0x7f020060;
        public static final int list_selector = 0x7f020061;
        public static final int nophotos = 0x7f020066;
        public static final int photo_crop = 0x7f020067;
        public static final int photobadge = 0x7f020068;
        public static final int photobadge_new = 0x7f020069;
        public static final int photoview_placeholder = 0x7f02006a;
        public static final int popup_fixed = 0x7f02006c;
        public static final int public_close = 0x7f02006d;
        public static final int search_carret = 0x7f02006e;
        public static final int search_gif = 0x7f02006f;
        public static final int search_web = 0x7f020070;
        public static final int selectphoto_large = 0x7f020071;
        public static final int shutter = 0x7f020080;
        public static final int system = 0x7f0200b5;
        public static final int tool_rotate = 0x7f0200b6;
        public static final int transparent = 0x7f0200b7;
    }

    public static final class id {
        public static final int cameraPanel = 0x7f0c0070;
        public static final int dialog_cancel = 0x7f0c006e;
        public static final int dialog_sure = 0x7f0c006f;
        public static final int dialog_text = 0x7f0c006d;
        public static final int fl_btn_panel = 0x7f0c0074;
        public static final int fl_container = 0x7f0c0073;
        public static final int iv_close = 0x7f0c0075;
        public static final int measureTv = 0x7f0c0071;
        public static final int mian = 0x7f0c0064;
        public static final int view_dialog_content = 0x7f0c0072;
    }

    public static final class layout {
        public static final int activity_gallery = 0x7f04001a;
        public static final int dialog_layout = 0x7f04001f;
        public static final int layout_camera_bot = 0x7f040020;
        public static final int layout_dialog_base = 0x7f040021;
        public static final int layout_media_loading = 0x7f040022;
    }

    public static final class string {
        public static final int Album = 0x7f06009e;
        public static final int AllPhotos = 0x7f06009f;
        public static final int AllVideo = 0x7f0600a0;
        public static final int AttachPhoto = 0x7f0600a1;
        public static final int Cancel = 0x7f0600a2;
        public static final int ClearButton = 0x7f0600a3;
        public static final int ClearSearch = 0x7f0600a4;
        public static final int Crop = 0x7f0600a5;
        public static final int Camera_MeasurePhoto_Measure = 0x7f0600b8;
        public static final int MostSelect = 0x7f0600a6;
        public static final int NoPhotos = 0x7f0600a7;
        public static final int NoRecentGIFs = 0x7f0600a8;
        public static final int NoRecentPhotos = 0x7f0600a9;
        public static final int NoResult = 0x7f0600aa;
        public static final int NoVideo = 0x7f0600ab;
        public static final int Of = 0x7f0600ac;
        public static final int PickerPhotos = 0x7f0600ad;
        public static final int PickerVideo = 0x7f0600ae;
        public static final int Preview = 0x7f0600af;
        public static final int SearchGifs = 0x7f0600b0;
        public static final int SearchGifsTitle = 0x7f0600b1;
        public static final int SearchImages = 0x7f0600b2;
        public static final int SearchImagesInfo = 0x7f0600b3;
        public static final int SearchImagesTitle = 0x7f0600b4;
        public static final int Send = 0x7f0600b5;
        public static final int Set = 0x7f0600b6;
        public static final int album_read_fail = 0x7f0600b7;
        public static final int app_name = 0x7f0600be;
        public static final int capture_video_size_in_kb = 0x7f0600b9;
        public static final int capture_video_size_in_mb = 0x7f0600ba;
        public static final int is_send_video = 0x7f0600bb;
        public static final int over_video_size_in_kb = 0x7f0600bc;
        public static final int over_video_size_in_mb = 0x7f0600bd;
    }

    public static final class style {
        public static final int ActionBar_Transparent_TMessages_Item = 0x7f09007a;
        public static final int Dialog = 0x7f0900ad;
        public static final int PopupAnimation = 0x7f0900b0;
        public static final int Theme_TMessages = 0x7f0900ee;
        public static final int Theme_TMessages_ListView = 0x7f0900ef;
        public static final int bottom_menu_animation = 0x7f090137;
        public static final int dialog_custom = 0x7f09013a;
        public static final int sdw_79351b = 0x7f09013b;
        public static final int sdw_white = 0x7f09013c;
        public static final int text_15_666666_sdw = 0x7f09013d;
        public static final int text_15_ffffff_sdw = 0x7f09013e;
        public static final int text_16_666666 = 0x7f09013f;
        public static final int text_18_ffffff = 0x7f090140;
    }
}
