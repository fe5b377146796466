package com.evvitix.autocitytime.aR;

/**
 * Generated resource class R. It holds the resource identifier constants for the id and
 * drawable resource groups.
 */
public final class R {

    public static final class id {
        public static final int txt_title=0x7f0c013d;
        public static final int txt_top_item_title_guanggao=0x7f0c00cb;
        public static final int txt_topic_piazza_item=0x7f0c042b;
        
        /** 我的订单
         */
        public static final int txt_user_center_Order=0x7f0c0435;
        public static final int txt_user_center_about=0x7f0c0438;
        
        /** 切换城市
         */
        public static final int txt_user_center_changercity=0x7f0c0437;
        public static final int txt_user_center_collect=0x7f0c0430;
        public static final int txt_user_center_fensi_number=0x7f0c041e;
        public static final int txt_user_center_follow_number=0x7f0c041c;
        public static final int txt_user_center_huodongqueren=0x7f0c0431;
        
        /** 扫一扫
         */
        public static final int txt_user_center_saoyisao=0x7f0c0434;
        
        /** 商城
         */
        public static final int txt_user_center_shangcheng=0x7f0c0433;
        
        /** 分享
         */
        public static final int txt_user_center_share=0x7f0c043a;
        public static final int txt_user_center_timeflow_number=0x7f0c041a;
        public static final int txt_user_center_user_city=0x7f0c0413;
        public static final int txt_user_center_user_how_jifen=0x7f0c042e;
        public static final int txt_user_center_user_jifen=0x7f0c042d;
        public static final int txt_user_center_user_jifen_tishi=0x7f0c042c;
        public static final int txt_user_center_user_name=0x7f0c0410;
        public static final int txt_user_center_user_summary=0x7f0c0416;
        
        /** 悬赏
         */
        public static final int txt_user_center_xuanshang=0x7f0c0432;
        public static final int txt_user_center_yaoqing=0x7f0c0211;
        
        /** 意见反馈
         */
        public static final int txt_user_center_yijianfankui=0x7f0c0439;
        public static final int txt_user_center_zan_number=0x7f0c0420;
        public static final int unread_msg_number=0x7f0c032d;
        public static final int uplogin=0x7f0c0230;
        public static final int user_daren=0x7f0c0026;
        public static final int user_fans=0x7f0c0025;
        public static final int user_time=0x7f0c0024;
        public static final int vPager=0x7f0c000f;
        
        /**视频视图容器id
         */
        public static final int vedio_fragment_container=0x7f0c044a;
        
        /**视频播放ui
         */
        public static final int videoView=0x7f0c037a;
        public static final int video_data_area=0x7f0c009f;
        public static final int video_icon=0x7f0c009e;
        public static final int viewGroup=0x7f0c00cc;
        public static final int view_index_load=0x7f0c0234;
        public static final int view_temp=0x7f0c02da;
        public static final int view_temp_time=0x7f0c02e0;
        public static final int view_titleber=0x7f0c0001;
        
        /**设置扫码识别区域
         */
        public static final int viewfinder_view=0x7f0c0091;
        public static final int viewstub=0x7f0c03bb;
        public static final int vp_main=0x7f0c0154;
        public static final int webView1=0x7f0c034d;
        public static final int web_image_text_content=0x7f0c02ca;
        
        /**
         * 网页的进度条
         */
        public static final int webview_progressbar=0x7f0c0457;
        public static final int wev_detail_content=0x7f0c0459;
        public static final int wei=0x7f0c008d;
        public static final int wei_frame=0x7f0c0053;
        public static final int wv_graphic_details_info=0x7f0c00f7;
        
        /**举报页面的webview
         */
        public static final int wv_report_info=0x7f0c0408;
        public static final int wv_setting_about_content=0x7f0c0356;
        public static final int yuan=0x7f0c0192;
        public static final int yuan_bg2=0x7f0c03b2;
        public static final int yuan_dian=0x7f0c03b3;
        public static final int zoom_image_view=0x7f0c00b1;
    }

    public static final class drawable {
        public static final int actionbar_camera_icon=0x7f020000;
        public static final int add=0x7f020001;
        public static final int add_attiention_icon=0x7f020002;
        public static final int add_shopping_yelowbtn=0x7f020003;
        public static final int address_normal=0x7f020004;
        public static final int aini=0x7f020005;
        public static final int aiq=0x7f020006;
        public static final int alert_dialog_icon=0x7f020007;
        public static final int all_classify=0x7f020008;
        public static final int am=0x7f020009;
        public static final int app_panel_video_icon=0x7f02000a;
        public static final int appitem_del_btn=0x7f02000b;
        public static final int appitem_del_btn_normal=0x7f02000c;
        public static final int appitem_del_btn_pressed=0x7f02000d;
        public static final int at=0x7f02000e;
        public static final int attend_preferential_n=0x7f02000f;
        public static final int attend_preferential_p=0x7f020010;
        public static final int attend_preferential_selector=0x7f020011;
        public static final int attention_btn=0x7f020012;
        public static final int auth_follow_bg=0x7f020013;
        public static final int auth_follow_cb_chd=0x7f020014;
        public static final int auth_follow_cb_unc=0x7f020015;
        public static final int auth_title_back=0x7f020016;
        public static final int avatar_back=0x7f020017;
        public static final int back=0x7f020018;
        public static final int back_new=0x7f020019;
        public static final int background=0x7f02001a;
        public static final int baiy=0x7f02001b;
        public static final int bb=0x7f02001c;
        public static final int bg_banyuan=0x7f02001d;
        public static final int bg_btn_one_hour_send_comment=0x7f02001e;
        public static final int bg_discovery_item=0x7f02001f;
        public static final int bg_edit_info_btn_no=0x7f020020;
        public static final int bg_edit_info_btn_ok=0x7f020021;
        public static final int bg_edit_info_item=0x7f020022;
        public static final int bg_edit_shuiyin_1=0x7f020023;
        public static final int bg_edit_shuiyin_1_child_1=0x7f020024;
        public static final int bg_edit_shuiyin_1_child_3=0x7f020025;
        public static final int bg_edit_shuiyin_2=0x7f020026;
        public static final int bg_edit_shuiyin_2_child_1=0x7f020027;
        public static final int bg_edit_shuiyin_3=0x7f020028;
        public static final int bg_edit_shuiyin_3_child_1=0x7f020029;
        public static final int bg_edit_shuiyin_4=0x7f02002a;
        public static final int bg_edit_shuiyin_4_child_1=0x7f02002b;
        public static final int bg_edit_shuiyin_5=0x7f02002c;
        public static final int bg_edit_shuiyin_5_child_1=0x7f02002d;
        public static final int bg_edit_shuiyin_6=0x7f02002e;
        public static final int bg_edit_shuiyin_6_child_1=0x7f02002f;
        public static final int bg_edit_shuiyin_7=0x7f020030;
        public static final int bg_edit_shuiyin_7_child_1=0x7f020031;
        public static final int bg_edit_shuiyin_8=0x7f020032;
        public static final int bg_edit_shuiyin_8_child_1=0x7f020033;
        public static final int bg_et_one_hour_comment=0x7f020034;
        public static final int bg_gray_yuan=0x7f020035;
        public static final int bg_header=0x7f020036;
        public static final int bg_login=0x7f020037;
        public static final int bg_lvjing=0x7f020038;
        public static final int bg_no_one_houer_data=0x7f020039;
        public static final int bg_one_hour_item_bottom=0x7f02003a;
        public static final int bg_one_hour_item_image=0x7f02003b;
        public static final int bg_one_hour_publish=0x7f02003c;
        public static final int bg_one_hour_send_publish=0x7f02003d;
        public static final int bg_one_hour_yindao=0x7f02003e;
        public static final int bg_shuiyin_item=0x7f02003f;
        public static final int bg_tag_search_edit=0x7f020040;
        public static final int bg_time_flow_anniu=0x7f020041;
        public static final int bg_time_flow_guanzhu_no=0x7f020042;
        public static final int bg_time_flow_guanzhu_ok=0x7f020043;
        public static final int bg_time_flow_nodata=0x7f020044;
        public static final int bg_vedio_filter=0x7f020045;
        public static final int biaoqiang_btn=0x7f020046;
        public static final int biaoqing_n=0x7f020047;
        public static final int biaoqing_p=0x7f020048;
        public static final int blue_add=0x7f020049;
        public static final int bold_line=0x7f02004a;
        public static final int bottom_bg=0x7f02004b;
        public static final int bottom_black=0x7f02004c;
        public static final int bq=0x7f02004d;
        public static final int brand_detail_image_bg=0x7f02004e;
        public static final int brand_detail_item_bg=0x7f02004f;
        public static final int brand_detail_logo_bg=0x7f020050;
        public static final int brand_detail_preferential_bg=0x7f020051;
        public static final int brand_head_bg=0x7f020052;
        public static final int brand_item_bg=0x7f020053;
        public static final int brand_tag_point_white_bg=0x7f020054;
        public static final int bs=0x7f020055;
        public static final int btn_add_guanzhu=0x7f020056;
        public static final int btn_back_nor=0x7f020057;
        public static final int btn_back_pre=0x7f020058;
        public static final int btn_blue_normal=0x7f020059;
        public static final int btn_blue_normal_shape=0x7f02005a;
        public static final int btn_blue_press=0x7f02005b;
        public static final int btn_blue_pressed_shape=0x7f02005c;
        public static final int btn_blue_selected=0x7f02005d;
        public static final int btn_blue_selector=0x7f02005e;
        public static final int btn_bottom_selector=0x7f02005f;
        public static final int btn_cancel_back=0x7f020060;
        public static final int btn_cancel_bj=0x7f020061;
        public static final int btn_cancel_normal_shape=0x7f020062;
        public static final int btn_cancel_pressed_shape=0x7f020063;
        public static final int btn_cancel_radius=0x7f020064;
        public static final int btn_change_city_popup_n=0x7f020065;
        public static final int btn_change_city_popup_p=0x7f020066;
        public static final int btn_change_city_titlebar=0x7f020067;
        public static final int btn_deliver_cancel_selected=0x7f020068;
        public static final int btn_deliver_confirm_selected=0x7f020069;
        public static final int btn_deliver_current_position_color_selected=0x7f02006a;
        public static final int btn_deliver_details_popwindow_selected=0x7f02006b;
        public static final int btn_deliver_label_selected=0x7f02006c;
        public static final int btn_deliver_photo_album_selected=0x7f02006d;
        public static final int btn_download_selected=0x7f02006e;
        public static final int btn_gray_normal_shape=0x7f02006f;
        public static final int btn_gray_pressed_shape=0x7f020070;
        public static final int btn_gray_selector=0x7f020071;
        public static final int btn_green_normal=0x7f020072;
        public static final int btn_green_normal_shape=0x7f020073;
        public static final int btn_green_press=0x7f020074;
        public static final int btn_green_pressed_shape=0x7f020075;
        public static final int btn_green_selected=0x7f020076;
        public static final int btn_green_selector=0x7f020077;
        public static final int btn_jubao=0x7f020078;
        public static final int btn_left_chosed=0x7f020079;
        public static final int btn_left_nochosed=0x7f02007a;
        public static final int btn_login_check_bg=0x7f02007b;
        public static final int btn_login_huang_bg=0x7f02007c;
        public static final int btn_login_seletor=0x7f02007d;
        public static final int btn_login_tuiming_while_bg=0x7f02007e;
        public static final int btn_login_while_bg=0x7f02007f;
        public static final int btn_logout_normal_shape=0x7f020080;
        public static final int btn_logout_pressed_shape=0x7f020081;
        public static final int btn_lookwhere_seletor=0x7f020082;
        public static final int btn_more=0x7f020083;
        
        /**橙色背景
         */
        public static final int btn_oragle=0x7f020084;
        public static final int btn_oragle_p=0x7f020085;
        public static final int btn_photo_cancel_bg=0x7f020086;
        public static final int btn_photo_cancel_bg_2=0x7f020087;
        public static final int btn_photo_select=0x7f020088;
        public static final int btn_preferential_detail_lookstore=0x7f020089;
        public static final int btn_qiehuan_select=0x7f02008a;
        public static final int btn_red_logout_normal=0x7f02008b;
        public static final int btn_red_logout_press=0x7f02008c;
        public static final int btn_red_selected=0x7f02008d;
        public static final int btn_right_chosed=0x7f02008e;
        public static final int btn_right_nochosed=0x7f02008f;
        public static final int btn_rotate=0x7f020090;
        public static final int btn_scale_in_box=0x7f020091;
        public static final int btn_scale_out_box=0x7f020092;
        public static final int btn_send_sixin=0x7f020093;
        public static final int btn_sina_logo=0x7f020094;
        public static final int btn_style_alert_dialog_background=0x7f020095;
        public static final int btn_style_alert_dialog_special=0x7f020096;
        public static final int btn_white_normal_shape=0x7f020097;
        public static final int btn_white_pressed_shape=0x7f020098;
        public static final int btn_white_selector=0x7f020099;
        public static final int btn_yellow_bg=0x7f02009a;
        public static final int btn_yellow_logout_normal=0x7f02009b;
        public static final int btn_yellow_logout_press=0x7f02009c;
        public static final int btn_yellow_submit=0x7f02009d;
        public static final int button_bg=0x7f02009e;
        public static final int button_login_bg=0x7f02009f;
        public static final int button_myprofile_selector=0x7f0200a0;
        public static final int button_normal_shape=0x7f0200a1;
        public static final int button_register_bg=0x7f0200a2;
        public static final int button_selector_shape=0x7f0200a3;
        public static final int buxing=0x7f0200a4;
        public static final int bz=0x7f0200a5;
        public static final int car_del=0x7f0200a6;
        public static final int category_open_n=0x7f0200a7;
        public static final int category_open_p=0x7f0200a8;
        public static final int cd=0x7f0200a9;
        public static final int ch=0x7f0200aa;
        public static final int change_city_popup_img=0x7f0200ab;
        public static final int chat=0x7f0200ac;
        public static final int chat_edit=0x7f0200ad;
        public static final int chat_edit_normal=0x7f0200ae;
        public static final int chat_error_item_bg=0x7f0200af;
        public static final int chat_face_normal=0x7f0200b0;
        public static final int chat_face_pressed=0x7f0200b1;
        public static final int chat_face_selector=0x7f0200b2;
        public static final int chat_file_normal=0x7f0200b3;
        public static final int chat_file_pressed=0x7f0200b4;
        public static final int chat_file_selector=0x7f0200b5;
        public static final int chat_image_normal=0x7f0200b6;
        public static final int chat_image_pressed=0x7f0200b7;
        public static final int chat_image_selector=0x7f0200b8;
        public static final int chat_item_file=0x7f0200b9;
        public static final int chat_location_noraml=0x7f0200ba;
        public static final int chat_location_pressed=0x7f0200bb;
        public static final int chat_location_selector=0x7f0200bc;
        public static final int chat_press_speak_btn=0x7f0200bd;
        public static final int chat_press_speak_btn_normal=0x7f0200be;
        public static final int chat_press_speak_btn_pressed=0x7f0200bf;
        public static final int chat_send_btn_normal=0x7f0200c0;
        public static final int chat_send_btn_pressed=0x7f0200c1;
        public static final int chat_send_btn_selector=0x7f0200c2;
        public static final int chat_takepic_normal=0x7f0200c3;
        public static final int chat_takepic_pressed=0x7f0200c4;
        public static final int chat_takepic_selector=0x7f0200c5;
        public static final int chat_video_mask_to=0x7f0200c6;
        public static final int chat_video_normal=0x7f0200c7;
        public static final int chat_video_pressed=0x7f0200c8;
        public static final int chat_video_selector=0x7f0200c9;
        public static final int chatfrom_bg=0x7f0200ca;
        public static final int chatfrom_bg_focused=0x7f0200cb;
        public static final int chatfrom_bg_normal=0x7f0200cc;
        public static final int chatfrom_voice_playing=0x7f0200cd;
        public static final int chatfrom_voice_playing_f1=0x7f0200ce;
        public static final int chatfrom_voice_playing_f2=0x7f0200cf;
        public static final int chatfrom_voice_playing_f3=0x7f0200d0;
        public static final int chatting_biaoqing_btn_enable=0x7f0200d1;
        public static final int chatting_biaoqing_btn_normal=0x7f0200d2;
        public static final int chatting_setmode_keyboard_btn=0x7f0200d3;
        public static final int chatting_setmode_keyboard_btn_normal=0x7f0200d4;
        public static final int chatting_setmode_keyboard_btn_pressed=0x7f0200d5;
        public static final int chatting_setmode_voice_btn=0x7f0200d6;
        public static final int chatting_setmode_voice_btn_normal=0x7f0200d7;
        public static final int chatting_setmode_voice_btn_pressed=0x7f0200d8;
        public static final int chatto_bg_focused=0x7f0200d9;
        public static final int chatto_bg_normal=0x7f0200da;
        public static final int chatto_voice_playing=0x7f0200db;
        public static final int chatto_voice_playing_f1=0x7f0200dc;
        public static final int chatto_voice_playing_f2=0x7f0200dd;
        public static final int chatto_voice_playing_f3=0x7f0200de;
        public static final int check_normal=0x7f0200df;
        public static final int check_press=0x7f0200e0;
        public static final int checkbox_bg_gray_selector=0x7f0200e1;
        public static final int checkbox_bg_selector=0x7f0200e2;
        public static final int checkbox_style=0x7f0200e3;
        public static final int chilun_big=0x7f0200e4;
        public static final int chilun_small=0x7f0200e5;
        public static final int city_time_tabulation_bg=0x7f0200e6;
        public static final int city_type_popwindow_selected=0x7f0200e7;
        public static final int cj=0x7f0200e8;
        public static final int classify_grid_view_bg=0x7f0200e9;
        public static final int classify_grid_view_item_bg=0x7f0200ea;
        public static final int classify_xuxian=0x7f0200eb;
        public static final int clear_search_btn=0x7f0200ec;
        public static final int close_icon=0x7f0200ed;
        
        /**收藏品牌
         */
        public static final int collect_brand_bg_n=0x7f0200ee;
        public static final int collect_brand_bg_p=0x7f0200ef;
        public static final int collect_brand_selected=0x7f0200f0;
        
        /**收藏特卖
         */
        public static final int collect_preferential_bg_n=0x7f0200f1;
        public static final int collect_preferential_bg_p=0x7f0200f2;
        public static final int collect_preferential_selected=0x7f0200f3;
        
        /**收藏商品
         */
        public static final int collect_product_bg_n=0x7f0200f4;
        public static final int collect_product_bg_p=0x7f0200f5;
        public static final int collect_product_selected=0x7f0200f6;
        public static final int collect_title_bg=0x7f0200f7;
        public static final int color_progressbar=0x7f0200f8;
        public static final int comment_bg_border=0x7f0200f9;
        public static final int comment_onbtn=0x7f0200fa;
        public static final int comment_publish_bg=0x7f0200fb;
        public static final int comment_publish_bg_2=0x7f0200fc;
        public static final int comment_publish_send=0x7f0200fd;
        public static final int common_back_focused=0x7f0200fe;
        public static final int common_back_normal=0x7f0200ff;
        public static final int common_deliver_bg=0x7f020100;
        public static final int common_list_change_bg=0x7f020101;
        public static final int common_list_fengexian=0x7f020102;
        public static final int common_ls_line_bg=0x7f020103;
        public static final int common_news_arrow=0x7f020104;
        public static final int common_news_bt=0x7f020105;
        public static final int common_news_bt_press=0x7f020106;
        public static final int common_news_bt_selector=0x7f020107;
        public static final int common_news_btn_new_comment_send_selector=0x7f020108;
        public static final int common_news_floor=0x7f020109;
        public static final int common_news_list_item_color_bg=0x7f02010a;
        public static final int common_news_list_item_comment_icon=0x7f02010b;
        public static final int common_news_send_bt=0x7f02010c;
        public static final int common_news_send_bt_press=0x7f02010d;
        public static final int common_news_spacing=0x7f02010e;
        public static final int common_register=0x7f02010f;
        public static final int common_search=0x7f020110;
        public static final int common_share_hover=0x7f020111;
        public static final int common_share_normal=0x7f020112;
        public static final int common_tab_bg=0x7f020113;
        public static final int common_top_black_selector=0x7f020114;
        public static final int common_top_share_selector=0x7f020115;
        public static final int comon_chage=0x7f020116;
        public static final int complete_bg=0x7f020117;
        public static final int confirm_dialog_bg2=0x7f020118;
        public static final int confirm_dialog_bottom_bg=0x7f020119;
        public static final int confirm_dialog_top_bg=0x7f02011a;
        public static final int contact_list_normal=0x7f02011b;
        public static final int contact_list_selected=0x7f02011c;
        public static final int contact_list_togroup=0x7f02011d;
        public static final int context_menu_item_bg=0x7f02011e;
        public static final int conversation_normal=0x7f02011f;
        public static final int conversation_selected=0x7f020120;
        public static final int cy=0x7f020121;
        public static final int dao=0x7f020122;
        public static final int daren_copper=0x7f020123;
        public static final int daren_gold=0x7f020124;
        public static final int daren_silver=0x7f020125;
        public static final int db=0x7f020126;
        public static final int default_activity=0x7f020127;
        public static final int default_avatar=0x7f020128;
        public static final int default_image=0x7f020129;
        public static final int delete_btn=0x7f02012a;
        public static final int delete_expression=0x7f02012b;
        public static final int deliver_btn=0x7f02012c;
        public static final int deliver_btn_slip=0x7f02012d;
        public static final int deliver_cancel_h=0x7f02012e;
        public static final int deliver_cancel_n=0x7f02012f;
        public static final int deliver_confirm_h=0x7f020130;
        public static final int deliver_confirm_n=0x7f020131;
        public static final int deliver_input_bg=0x7f020132;
        public static final int deliver_map_bg_off=0x7f020133;
        public static final int deliver_map_bg_on=0x7f020134;
        public static final int detaile_address=0x7f020135;
        public static final int detaile_new_droduct=0x7f020136;
        public static final int detaile_phone=0x7f020137;
        public static final int detaile_youhui=0x7f020138;
        public static final int dg=0x7f020139;
        public static final int dialog_bg=0x7f02013a;
        public static final int dianpu_bg=0x7f02013b;
        public static final int dk=0x7f02013c;
        public static final int download_background=0x7f02013d;
        public static final int download_detail_bottom_bg=0x7f02013e;
        public static final int dx=0x7f02013f;
        public static final int dx_checkbox_gray_on=0x7f020140;
        public static final int dx_checkbox_off=0x7f020141;
        public static final int dx_checkbox_on=0x7f020142;
        public static final int dy=0x7f020143;
        public static final int edit_text_bg=0x7f020144;
        public static final int edittext_back=0x7f020145;
        public static final int emotions=0x7f020146;
        public static final int empty_photo=0x7f020147;
        public static final int essence_tag=0x7f020148;
        public static final int f067=0x7f020149;
        public static final int fad=0x7f02014a;
        public static final int fan=0x7f02014b;
        public static final int fd=0x7f02014c;
        public static final int feed_item_track=0x7f02014d;
        public static final int fendou=0x7f02014e;
        public static final int find_friend=0x7f02014f;
        public static final int fn=0x7f020150;
        public static final int free_time_bg=0x7f020151;
        public static final int free_time_button_bg=0x7f020152;
        public static final int fw=0x7f020153;
        public static final int gantanhao=0x7f020154;
        public static final int get_jifen_bg=0x7f020155;
        public static final int get_jifen_head=0x7f020156;
        public static final int gg=0x7f020157;
        public static final int gray_call=0x7f020158;
        public static final int gray_point=0x7f020159;
        public static final int gril=0x7f02015a;
        public static final int group_icon=0x7f02015b;
        public static final int groups_icon=0x7f02015c;
        public static final int guanzhu_noselected=0x7f02015d;
        public static final int gy=0x7f02015e;
        public static final int gz=0x7f02015f;
        public static final int hanx=0x7f020160;
        public static final int head_bg=0x7f020161;
        public static final int head_sculpture_bg=0x7f020162;
        public static final int head_sculpture_default=0x7f020163;
        public static final int heng_xuxian_space=0x7f020164;
        public static final int home_btn_bg=0x7f020165;
        public static final int home_btn_bg_d=0x7f020166;
        public static final int home_btn_bg_s=0x7f020167;
        public static final int hot_image_bg=0x7f020168;
        public static final int hot_text_bg=0x7f020169;
        public static final int hq=0x7f02016a;
        public static final int hsh=0x7f02016b;
        public static final int ht=0x7f02016c;
        public static final int huaix=0x7f02016d;
        public static final int hx=0x7f02016e;
        public static final int iamge_oragle_shop_car_n=0x7f02016f;
        public static final int iamge_oragle_shop_car_p=0x7f020170;
        public static final int ic_dropdown_arrow=0x7f020171;
        public static final int ic_dropdown_arrow_selected=0x7f020172;
        public static final int ic_empty=0x7f020173;
        public static final int ic_error=0x7f020174;
        public static final int ic_launcher=0x7f020175;
        public static final int ic_stub=0x7f020176;
        public static final int icon_1_n=0x7f020177;
        public static final int icon_1_p=0x7f020178;
        public static final int icon_1_xuanzhong=0x7f020179;
        public static final int icon_2_n=0x7f02017a;
        public static final int icon_2_xuanzhong=0x7f02017b;
        public static final int icon_3_n=0x7f02017c;
        public static final int icon_3_xuanzhong=0x7f02017d;
        public static final int icon_4_n=0x7f02017e;
        public static final int icon_4_xuanzhong=0x7f02017f;
        public static final int icon_5_n=0x7f020180;
        public static final int icon_5_p=0x7f020181;
    }
}
