package com.torvara.chinachess;

public final class R {
    public static final class anim {
        /** 进入 */
        public static final int dialog_enter=0x7f040000;
        public static final int umeng_fb_slide_in_from_left=0x7f040001;
        public static final int umeng_fb_slide_in_from_right=0x7f040002;
        public static final int umeng_fb_slide_out_from_left=0x7f040003;
        public static final int umeng_fb_slide_out_from_right=0x7f040004;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f050001;
        public static final int cyan=0x7f050003;
        public static final int green=0x7f050002;
        public static final int umeng_fb_color_btn_normal=0x7f050010;
        public static final int umeng_fb_color_btn_pressed=0x7f05000f;
        public static final int white=0x7f050000;
        /** 文字颜色   */
        public static final int TextColorBlack=0x7f050004;
        /** 文字颜色   */
        public static final int TextColorBlue=0x7f050006;
        /** 文字颜色   */
        public static final int TextColorGray=0x7f050007;
        /** 文字颜色   */
        public static final int TextColorRed=0x7f050008;
        /** 文字颜色   */
        public static final int TextColorWhite=0x7f050005;
        /** 文字颜色   */
        public static final int TextColorYellow=0x7f050009;
        /** 背景颜色   */
        public static final int BgColorBlack=0x7f05000d;
        /** 背景颜色   */
        public static final int BgColorGray=0x7f05000a;
        /** 背景颜色   */
        public static final int BgColorWhite=0x7f05000c;
        /** 背景颜色   */
        public static final int BgColorYellow=0x7f05000b;
        /** 分割线颜色   */
        public static final int DeviderColorGrey=0x7f05000e;
    }
    public static final class drawable {
        public static final int common_button=0x7f020000;
        public static final int common_button_dis=0x7f020001;
        public static final int common_button_nor=0x7f020002;
        public static final int common_button_sel=0x7f020003;
        public static final int doc_icon=0x7f020004;
        public static final int egame_sdk_btn_close_selector=0x7f020005;
        public static final int egame_sdk_btn_green_selector=0x7f020006;
        public static final int egame_sdk_btn_grey_selector=0x7f020007;
        public static final int egame_sdk_egame_logo=0x7f020008;
        public static final int egame_sdk_icon_arrow_right=0x7f020009;
        public static final int egame_sdk_icon_pay_alipay=0x7f02000a;
        public static final int egame_sdk_icon_pay_more=0x7f02000b;
        public static final int egame_sdk_icon_pay_phone=0x7f02000c;
        public static final int egame_sdk_list_item_selector=0x7f02000d;
        public static final int egame_sdk_popup_btn_close_normal=0x7f02000e;
        public static final int egame_sdk_popup_btn_close_pressed=0x7f02000f;
        public static final int egame_sdk_popup_btn_green_normal=0x7f020010;
        public static final int egame_sdk_popup_btn_green_pressed=0x7f020011;
        public static final int egame_sdk_popup_btn_grey_normal=0x7f020012;
        public static final int egame_sdk_popup_btn_grey_pressed=0x7f020013;
        public static final int egame_sdk_popup_dotted_line=0x7f020014;
        public static final int egame_sdk_popup_import_box=0x7f020015;
        public static final int egame_sdk_popup_loading=0x7f020016;
        public static final int egame_sdk_popup_orange_bg=0x7f020017;
        public static final int egame_sdk_popup_parting=0x7f020018;
        public static final int egame_sdk_popup_title=0x7f020019;
        public static final int egame_sdk_popup_white_bg=0x7f02001a;
        public static final int egame_sdk_pressed=0x7f02001b;
        public static final int egame_sdk_progress_loading_style=0x7f02001c;
        public static final int ic_launcher=0x7f02001d;
        public static final int icon=0x7f02001e;
        public static final int ipod_bg=0x7f02001f;
        public static final int line=0x7f020020;
        public static final int list_item_color_bg=0x7f020021;
        public static final int loading=0x7f020022;
        public static final int tankuangbeijing=0x7f020023;
        public static final int tankuangtou=0x7f020024;
        public static final int toast_border=0x7f020025;
        public static final int umeng_common_gradient_green=0x7f020026;
        public static final int umeng_common_gradient_orange=0x7f020027;
        public static final int umeng_common_gradient_red=0x7f020028;
        public static final int umeng_fb_arrow_right=0x7f020029;
        public static final int umeng_fb_back_normal=0x7f02002a;
        public static final int umeng_fb_back_selected=0x7f02002b;
        public static final int umeng_fb_back_selector=0x7f02002c;
        public static final int umeng_fb_bar_bg=0x7f02002d;
        public static final int umeng_fb_btn_bg_selector=0x7f02002e;
        public static final int umeng_fb_conversation_bg=0x7f02002f;
        public static final int umeng_fb_gradient_green=0x7f020030;
        public static final int umeng_fb_gradient_orange=0x7f020031;
        public static final int umeng_fb_gray_frame=0x7f020032;
        public static final int umeng_fb_list_item=0x7f020033;
        public static final int umeng_fb_list_item_pressed=0x7f020034;
        public static final int umeng_fb_list_item_selector=0x7f020035;
        public static final int umeng_fb_logo=0x7f020036;
        public static final int umeng_fb_point_new=0x7f020037;
        public static final int umeng_fb_point_normal=0x7f020038;
        public static final int umeng_fb_reply_left_bg=0x7f020039;
        public static final int umeng_fb_reply_right_bg=0x7f02003a;
        public static final int umeng_fb_see_list_normal=0x7f02003b;
        public static final int umeng_fb_see_list_pressed=0x7f02003c;
        public static final int umeng_fb_see_list_selector=0x7f02003d;
        public static final int umeng_fb_statusbar_icon=0x7f02003e;
        public static final int umeng_fb_submit_selector=0x7f02003f;
        public static final int umeng_fb_tick_normal=0x7f020040;
        public static final int umeng_fb_tick_selected=0x7f020041;
        public static final int umeng_fb_tick_selector=0x7f020042;
        public static final int umeng_fb_top_banner=0x7f020043;
        public static final int umeng_fb_user_bubble=0x7f020044;
        public static final int umeng_fb_write_normal=0x7f020045;
        public static final int umeng_fb_write_pressed=0x7f020046;
        public static final int umeng_fb_write_selector=0x7f020047;
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f020048;
        public static final int umeng_update_btn_check_off_holo_light=0x7f020049;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f02004a;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f02004b;
        public static final int umeng_update_btn_check_on_holo_light=0x7f02004c;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f02004d;
        public static final int umeng_update_button_cancel_bg_focused=0x7f02004e;
        public static final int umeng_update_button_cancel_bg_normal=0x7f02004f;
        public static final int umeng_update_button_cancel_bg_selector=0x7f020050;
        public static final int umeng_update_button_cancel_bg_tap=0x7f020051;
        public static final int umeng_update_button_check_selector=0x7f020052;
        public static final int umeng_update_button_close_bg_selector=0x7f020053;
        public static final int umeng_update_button_ok_bg_focused=0x7f020054;
        public static final int umeng_update_button_ok_bg_normal=0x7f020055;
        public static final int umeng_update_button_ok_bg_selector=0x7f020056;
        public static final int umeng_update_button_ok_bg_tap=0x7f020057;
        public static final int umeng_update_close_bg_normal=0x7f020058;
        public static final int umeng_update_close_bg_tap=0x7f020059;
        public static final int umeng_update_dialog_bg=0x7f02005a;
        public static final int umeng_update_title_bg=0x7f02005b;
        public static final int umeng_update_wifi_disable=0x7f02005c;
    }
    public static final class id {
        public static final int alipay=0x7f080018;
        public static final int alipay_layout=0x7f08002c;
        public static final int btn_bluetooth_dialog_cancle=0x7f080004;
        public static final int btn_bluetooth_dialog_search=0x7f080003;
        public static final int close=0x7f080008;
        /** 确认 */
        public static final int confirm=0x7f080013;
        public static final int custom_service=0x7f080035;
        public static final int dialogname=0x7f080009;
        public static final int et_info=0x7f08000a;
        public static final int fee_info_layout=0x7f08000d;
        public static final int fee_tip=0x7f080012;
        public static final int fee_two_layout=0x7f08001a;
        /** 游戏名称 */
        public static final int game_name_text=0x7f08000e;
        public static final int icon_alipay=0x7f08002d;
        public static final int icon_more=0x7f080031;
        public static final int icon_phone=0x7f080029;
        public static final int input=0x7f08001d;
        public static final int iv_bluetooth_title=0x7f080000;
        public static final int line=0x7f080034;
        public static final int list_layout=0x7f080027;
        public static final int listview_bluetooth=0x7f080002;
        public static final int logo=0x7f08000b;
        public static final int mainLayout=0x7f080005;
        public static final int more_layout=0x7f080030;
        public static final int morepay=0x7f080019;
        public static final int number_cancel=0x7f080020;
        public static final int number_layout=0x7f08001c;
        public static final int number_pay=0x7f08001f;
        public static final int number_tip=0x7f08001e;
        public static final int one_cancel=0x7f080016;
        public static final int one_confirm=0x7f080015;
        public static final int one_confirm_btn_layout=0x7f080014;
        public static final int other_pay_layout=0x7f080017;
        public static final int progress=0x7f080022;
        public static final int progress_layout=0x7f080021;
        public static final int progress_tip=0x7f080023;
        public static final int report=0x7f080007;
        public static final int result_tip=0x7f080025;
        public static final int return_game=0x7f080026;
        public static final int sms_layout=0x7f080028;
        public static final int text1_alipay=0x7f08002f;
        public static final int text1_more=0x7f080033;
        public static final int text1_phone=0x7f08002b;
        public static final int text_alipay=0x7f08002e;
        public static final int text_more=0x7f080032;
        public static final int text_phone=0x7f08002a;
        public static final int tip_layout=0x7f080024;
        public static final int title=0x7f08000c;
        public static final int toast_message=0x7f080036;
        /** 商品信息*/
        public static final int tools_desc_text=0x7f080011;
        public static final int tools_name_text=0x7f08000f;
        public static final int tools_price_text=0x7f080010;
        public static final int tv_bluetooth_title=0x7f080001;
        public static final int two_tip=0x7f08001b;
        public static final int txtView=0x7f080006;
        public static final int umeng_common_icon_view=0x7f080037;
        public static final int umeng_common_notification=0x7f08003b;
        public static final int umeng_common_notification_controller=0x7f080038;
        public static final int umeng_common_progress_bar=0x7f08003e;
        public static final int umeng_common_progress_text=0x7f08003d;
        public static final int umeng_common_rich_notification_cancel=0x7f08003a;
        public static final int umeng_common_rich_notification_continue=0x7f080039;
        public static final int umeng_common_title=0x7f08003c;
        public static final int umeng_fb_back=0x7f080040;
        public static final int umeng_fb_contact_header=0x7f08003f;
        public static final int umeng_fb_contact_info=0x7f080042;
        public static final int umeng_fb_contact_update_at=0x7f080043;
        public static final int umeng_fb_conversation_contact_entry=0x7f080045;
        public static final int umeng_fb_conversation_header=0x7f080044;
        public static final int umeng_fb_conversation_list_wrapper=0x7f080046;
        public static final int umeng_fb_conversation_umeng_logo=0x7f08004b;
        public static final int umeng_fb_list_reply_header=0x7f08004c;
        public static final int umeng_fb_reply_content=0x7f08004a;
        public static final int umeng_fb_reply_content_wrapper=0x7f080048;
        public static final int umeng_fb_reply_date=0x7f08004d;
        public static final int umeng_fb_reply_list=0x7f080047;
        public static final int umeng_fb_save=0x7f080041;
        public static final int umeng_fb_send=0x7f080049;
        public static final int umeng_update_content=0x7f080050;
        public static final int umeng_update_id_cancel=0x7f080053;
        public static final int umeng_update_id_check=0x7f080051;
        public static final int umeng_update_id_close=0x7f08004f;
        public static final int umeng_update_id_ignore=0x7f080054;
        public static final int umeng_update_id_ok=0x7f080052;
        public static final int umeng_update_wifi_indicator=0x7f08004e;
    }
    public static final class layout {
        public static final int bluetooth_dialog=0x7f030000;
        public static final int bluetooth_list_item=0x7f030001;
        public static final int crashhandler=0x7f030002;
        public static final int editdialog=0x7f030003;
        public static final int egame_sdk_fee_layout=0x7f030004;
        public static final int toast=0x7f030005;
        public static final int umeng_common_download_notification=0x7f030006;
        public static final int umeng_fb_activity_contact=0x7f030007;
        public static final int umeng_fb_activity_conversation=0x7f030008;
        public static final int umeng_fb_list_header=0x7f030009;
        public static final int umeng_fb_list_item=0x7f03000a;
        public static final int umeng_fb_new_reply_alert_dialog=0x7f03000b;
        public static final int umeng_update_dialog=0x7f03000c;
    }
    public static final class string {
        public static final int APKUrl=0x7f06000a;
        public static final int UMAppUpdate=0x7f060032;
        public static final int UMBreak_Network=0x7f06002a;
        public static final int UMDialog_InstallAPK=0x7f060036;
        public static final int UMGprsCondition=0x7f060030;
        public static final int UMIgnore=0x7f060034;
        public static final int UMNewVersion=0x7f06002c;
        public static final int UMNotNow=0x7f060033;
        public static final int UMTargetSize=0x7f06002f;
        public static final int UMToast_IsUpdating=0x7f060035;
        public static final int UMUpdateCheck=0x7f060037;
        public static final int UMUpdateContent=0x7f06002d;
        public static final int UMUpdateNow=0x7f060031;
        public static final int UMUpdateSize=0x7f06002e;
        public static final int UMUpdateTitle=0x7f06002b;
        public static final int app_name=0x7f060000;
        public static final int author_email=0x7f06000c;
        public static final int close=0x7f060006;
        public static final int crash_toast_text=0x7f060001;
        public static final int crashed=0x7f060004;
        public static final int crashtitle=0x7f060003;
        public static final int get_log_failed=0x7f06000b;
        public static final int getting_log=0x7f060007;
        public static final int report=0x7f060005;
        public static final int serverurl=0x7f060009;
        public static final int starting_report=0x7f060008;
        public static final int umeng_common_action_cancel=0x7f060011;
        public static final int umeng_common_action_continue=0x7f060010;
        public static final int umeng_common_action_info_exist=0x7f06000d;
        public static final int umeng_common_action_pause=0x7f06000f;
        public static final int umeng_common_download_failed=0x7f060017;
        public static final int umeng_common_download_finish=0x7f060018;
        public static final int umeng_common_download_notification_prefix=0x7f060012;
        public static final int umeng_common_icon=0x7f06001b;
        public static final int umeng_common_info_interrupt=0x7f06000e;
        public static final int umeng_common_network_break_alert=0x7f060016;
        public static final int umeng_common_patch_finish=0x7f060019;
        public static final int umeng_common_pause_notification_prefix=0x7f060013;
        public static final int umeng_common_silent_download_finish=0x7f06001a;
        public static final int umeng_common_start_download_notification=0x7f060014;
        public static final int umeng_common_start_patch_notification=0x7f060015;
        public static final int umeng_fb_back=0x7f06001e;
        public static final int umeng_fb_contact_info=0x7f060021;
        public static final int umeng_fb_contact_info_hint=0x7f06001c;
        public static final int umeng_fb_contact_title=0x7f060020;
        public static final int umeng_fb_contact_update_at=0x7f06001d;
        public static final int umeng_fb_notification_content_formatter_multiple_msg=0x7f060029;
        public static final int umeng_fb_notification_content_formatter_single_msg=0x7f060028;
        public static final int umeng_fb_notification_ticker_text=0x7f060027;
        public static final int umeng_fb_powered_by=0x7f060026;
        public static final int umeng_fb_reply_content_default=0x7f060024;
        public static final int umeng_fb_reply_content_hint=0x7f060022;
        public static final int umeng_fb_reply_date_default=0x7f060025;
        public static final int umeng_fb_send=0x7f060023;
        public static final int umeng_fb_title=0x7f06001f;
        public static final int uri_crash_native=0x7f060002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070001;
        public static final int AppTheme=0x7f070002;
        /**对话框样式  */
        public static final int MyDialog=0x7f070003;
        public static final int MyTheme_NoTitleBar_CustomBackground=0x7f070005;
        /** 启动界面的主题 */
        public static final int Theme_AppStartLoad=0x7f070000;
        /** 对话框动画  */
        public static final int dialogAnim=0x7f070004;
    }
}
