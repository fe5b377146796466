package com.evvitix.luoyangtime;

// Resource identifiers for the app's layouts and views.
public final class R {
    public static final class layout {
        /** activity_chat */
        public static final int activity_chat=0x7f030000;
        /** activity_show_big_image */
        public static final int activity_show_big_image=0x7f030001;
        /** activity_show_file */
        public static final int activity_show_file=0x7f030002;
        /** add_friend_activity */
        public static final int add_friend_activity=0x7f030003;
        /** add_friend_items */
        public static final int add_friend_items=0x7f030004;
        /** add_friend_listview */
        public static final int add_friend_listview=0x7f030005;
        /** alert_dialog */
        public static final int alert_dialog=0x7f030006;
        /** app_details */
        public static final int app_details=0x7f030007;
        /** authlogin_main_new */
        public static final int authlogin_main_new=0x7f030008;
        /** bai_du_map_activity */
        public static final int bai_du_map_activity=0x7f030009;
        /** base_blank_layout */
        public static final int base_blank_layout=0x7f03000a;
        /** basicmap_activity */
        public static final int basicmap_activity=0x7f03000b;
        /** biaoqian_10 */
        public static final int biaoqian_10=0x7f03000c;
        /** biaoqian_11 */
        public static final int biaoqian_11=0x7f03000d;
        /** biaoqian_12 */
        public static final int biaoqian_12=0x7f03000e;
        /** biaoqian_13 */
        public static final int biaoqian_13=0x7f03000f;
        /** biaoqian_14 */
        public static final int biaoqian_14=0x7f030010;
        /** biaoqian_15 */
        public static final int biaoqian_15=0x7f030011;
        /** biaoqian_16 */
        public static final int biaoqian_16=0x7f030012;
        /** biaoqian_17 */
        public static final int biaoqian_17=0x7f030013;
        /** brand_activity_model */
        public static final int brand_activity_model=0x7f030014;
        /** brand_detaile */
        public static final int brand_detaile=0x7f030015;
        /** brand_list_item */
        public static final int brand_list_item=0x7f030016;
        /** brand_main_fragment_activity */
        public static final int brand_main_fragment_activity=0x7f030017;
        /** brand_more_list */
        public static final int brand_more_list=0x7f030018;
        /** brand_preferential_detail_new */
        public static final int brand_preferential_detail_new=0x7f030019;
        /** brand_product_model */
        public static final int brand_product_model=0x7f03001a;
        /** brand_top */
        public static final int brand_top=0x7f03001b;
        /** camera */
        public static final int camera=0x7f03001c;
        /** change_city */
        public static final int change_city=0x7f03001d;
        /** change_city_item */
        public static final int change_city_item=0x7f03001e;
        /** change_city_popup */
        public static final int change_city_popup=0x7f03001f;
        /** choose_griditem */
        public static final int choose_griditem=0x7f030020;
        /** city_product_titlebar_layout */
        public static final int city_product_titlebar_layout=0x7f030021;
        /** classify */
        public static final int classify=0x7f030022;
        /** classify_gridview_item */
        public static final int classify_gridview_item=0x7f030023;
        /** classify_item */
        public static final int classify_item=0x7f030024;
        /** classify_main_fragment */
        public static final int classify_main_fragment=0x7f030025;
        /** clip_photo */
        public static final int clip_photo=0x7f030026;
        /** collect */
        public static final int collect=0x7f030027;
        /** common_baidumap */
        public static final int common_baidumap=0x7f030028;
        /** common_brand_main_grid_item */
        public static final int common_brand_main_grid_item=0x7f030029;
        /** common_city_advertisement_item */
        public static final int common_city_advertisement_item=0x7f03002a;
        /** common_city_listview_footer */
        public static final int common_city_listview_footer=0x7f03002b;
        /** common_city_listview_head */
        public static final int common_city_listview_head=0x7f03002c;
        /** common_comment */
        public static final int common_comment=0x7f03002d;
        /** common_comment_bottom */
        public static final int common_comment_bottom=0x7f03002e;
        /** common_comment_new */
        public static final int common_comment_new=0x7f03002f;
        /** common_comment_new_item */
        public static final int common_comment_new_item=0x7f030030;
        /** common_comment_publish */
        public static final int common_comment_publish=0x7f030031;
        /** common_deliver_comment */
        public static final int common_deliver_comment=0x7f030032;
        /** common_detail_graphic_details */
        public static final int common_detail_graphic_details=0x7f030033;
        /** common_download_notification_layout */
        public static final int common_download_notification_layout=0x7f030034;
        /** common_emotion */
        public static final int common_emotion=0x7f030035;
        /** common_emotion_item */
        public static final int common_emotion_item=0x7f030036;
        /** common_footer */
        public static final int common_footer=0x7f030037;
        /** common_list_fragment */
        public static final int common_list_fragment=0x7f030038;
        /** common_list_popup_category */
        public static final int common_list_popup_category=0x7f030039;
        /** common_list_popup_order */
        public static final int common_list_popup_order=0x7f03003a;
        /** common_loading_dialog */
        public static final int common_loading_dialog=0x7f03003b;
        /** common_login */
        public static final int common_login=0x7f03003c;
        /** common_news_comment_list_item */
        public static final int common_news_comment_list_item=0x7f03003d;
        /** common_preferential_main_grid_item */
        public static final int common_preferential_main_grid_item=0x7f03003e;
        /** common_product__main_grid_item */
        public static final int common_product__main_grid_item=0x7f03003f;
        /** common_register */
        public static final int common_register=0x7f030040;
        /** common_search */
        public static final int common_search=0x7f030041;
        /** common_show_images */
        public static final int common_show_images=0x7f030042;
        /** common_titlebar_layout */
        public static final int common_titlebar_layout=0x7f030043;
        /** common_update */
        public static final int common_update=0x7f030044;
        /** common_update_number_dialog */
        public static final int common_update_number_dialog=0x7f030045;
        /** commondetail_userdefined_ads */
        public static final int commondetail_userdefined_ads=0x7f030046;
        /** commont_new_search */
        public static final int commont_new_search=0x7f030047;
        /** context_menu_for_image */
        public static final int context_menu_for_image=0x7f030048;
        /** context_menu_for_location */
        public static final int context_menu_for_location=0x7f030049;
        /** context_menu_for_text */
        public static final int context_menu_for_text=0x7f03004a;
        /** context_menu_for_video */
        public static final int context_menu_for_video=0x7f03004b;
        /** context_menu_for_voice */
        public static final int context_menu_for_voice=0x7f03004c;
        /** custom_view_pager */
        public static final int custom_view_pager=0x7f03004d;
        /** daren_items */
        public static final int daren_items=0x7f03004e;
        /** daren_listview */
        public static final int daren_listview=0x7f03004f;
        /** deliver_details_popwindow */
        public static final int deliver_details_popwindow=0x7f030050;
        /** deliver_photograph_popwindow */
        public static final int deliver_photograph_popwindow=0x7f030051;
        /** discovery */
        public static final int discovery=0x7f030052;
        /** discuss_item */
        public static final int discuss_item=0x7f030053;
        /** district_titlebar_layout */
        public static final int district_titlebar_layout=0x7f030054;
        /** download_advertisement_item */
        public static final int download_advertisement_item=0x7f030055;
        /** dwnload_main */
        public static final int dwnload_main=0x7f030056;
        /** dynamic__ads_10014 */
        public static final int dynamic__ads_10014=0x7f030057;
        /** dynamic__ads_10014_style2 */
        public static final int dynamic__ads_10014_style2=0x7f030058;
        /** dynamic__ads_10015 */
        public static final int dynamic__ads_10015=0x7f030059;
        /** dynamic_bottom */
        public static final int dynamic_bottom=0x7f03005a;
        /** dynamic_foot_10030 */
        public static final int dynamic_foot_10030=0x7f03005b;
        /** dynamic_fragment_index */
        public static final int dynamic_fragment_index=0x7f03005c;
        /** dynamic_left_item */
        public static final int dynamic_left_item=0x7f03005d;
        /** dynamic_menu_view_30000_items */
        public static final int dynamic_menu_view_30000_items=0x7f03005e;
        /** dynamic_menu_view_30002_items */
        public static final int dynamic_menu_view_30002_items=0x7f03005f;
        /** dynamic_menu_view_30003_items */
        public static final int dynamic_menu_view_30003_items=0x7f030060;
        /** dynamic_meun_view_10002 */
        public static final int dynamic_meun_view_10002=0x7f030061;
        /** dynamic_meun_view_10003 */
        public static final int dynamic_meun_view_10003=0x7f030062;
        /** dynamic_meun_view_10004 */
        public static final int dynamic_meun_view_10004=0x7f030063;
        /** dynamic_meun_view_10005 */
        public static final int dynamic_meun_view_10005=0x7f030064;
        /** dynamic_meun_view_10006 */
        public static final int dynamic_meun_view_10006=0x7f030065;
        /** dynamic_meun_view_10007 */
        public static final int dynamic_meun_view_10007=0x7f030066;
        /** dynamic_meun_view_10008 */
        public static final int dynamic_meun_view_10008=0x7f030067;
        /** dynamic_meun_view_10009 */
        public static final int dynamic_meun_view_10009=0x7f030068;
        /** dynamic_meun_view_10015 */
        public static final int dynamic_meun_view_10015=0x7f030069;
        /** dynamic_meun_view_30000 */
        public static final int dynamic_meun_view_30000=0x7f03006a;
        /** dynamic_meun_view_30002 */
        public static final int dynamic_meun_view_30002=0x7f03006b;
        /** dynamic_meun_view_30003 */
        public static final int dynamic_meun_view_30003=0x7f03006c;
        /** dynamic_meun_view_30004 */
        public static final int dynamic_meun_view_30004=0x7f03006d;
        /** dynamic_meun_view_30005 */
        public static final int dynamic_meun_view_30005=0x7f03006e;
        /** dynamic_meun_view_yinying */
        public static final int dynamic_meun_view_yinying=0x7f03006f;
        /** dynamic_right_item */
        public static final int dynamic_right_item=0x7f030070;
        /** dynamic_title */
        public static final int dynamic_title=0x7f030071;
        /** dynamic_titlebar_layout */
        public static final int dynamic_titlebar_layout=0x7f030072;
        /** edit_info */
        public static final int edit_info=0x7f030073;
        /** fragment_conversation_history */
        public static final int fragment_conversation_history=0x7f030074;
        /** fragment_selection_common */
        public static final int fragment_selection_common=0x7f030075;
        /** guideview */
        public static final int guideview=0x7f030076;
        /** history_order */
        public static final int history_order=0x7f030077;
        /** hsv_item */
        public static final int hsv_item=0x7f030078;
        /** image_grid_fragment */
        public static final int image_grid_fragment=0x7f030079;
        /** image_gridview */
        public static final int image_gridview=0x7f03007a;
        /** image_gridview_item */
        public static final int image_gridview_item=0x7f03007b;
        /** image_list */
        public static final int image_list=0x7f03007c;
        /** image_list_fragment_activity */
        public static final int image_list_fragment_activity=0x7f03007d;
        /** image_list_item */
        public static final int image_list_item=0x7f03007e;
        /** index */
        public static final int index=0x7f03007f;
        /** integral_tips_popup */
        public static final int integral_tips_popup=0x7f030080;
        /** item06 */
        public static final int item06=0x7f030081;
        /** item_grid_image */
        public static final int item_grid_image=0x7f030082;
        /** liu_yan_ban */
        public static final int liu_yan_ban=0x7f030083;
        /** liu_yan_ban_item */
        public static final int liu_yan_ban_item=0x7f030084;
        /** login_activity */
        public static final int login_activity=0x7f030085;
        /** login_main_new */
        public static final int login_main_new=0x7f030086;
        /** main */
        public static final int main=0x7f030087;
        /** message_board */
        public static final int message_board=0x7f030088;
        /** message_center */
        public static final int message_center=0x7f030089;
        /** message_center_double_fregment */
        public static final int message_center_double_fregment=0x7f03008a;
        /** message_center_item */
        public static final int message_center_item=0x7f03008b;
        /** message_center_new */
        public static final int message_center_new=0x7f03008c;
        /** message_common_listview */
        public static final int message_common_listview=0x7f03008d;
        /** my_attention_listview */
        public static final int my_attention_listview=0x7f03008e;
        /** my_contacts */
        public static final int my_contacts=0x7f03008f;
        /** my_fans_items */
        public static final int my_fans_items=0x7f030090;
        /** my_fans_listview */
        public static final int my_fans_listview=0x7f030091;
        /** mytalk_items */
        public static final int mytalk_items=0x7f030092;
        /** nav_radiogroup_item */
        public static final int nav_radiogroup_item=0x7f030093;
        /** nearby_people */
        public static final int nearby_people=0x7f030094;
        /** nearby_people_filter */
        public static final int nearby_people_filter=0x7f030095;
        /** nearby_people_item */
        public static final int nearby_people_item=0x7f030096;
        /** new_list_text_item */
        public static final int new_list_text_item=0x7f030097;
        /** new_pinglun_item */
        public static final int new_pinglun_item=0x7f030098;
        /** news_comment_bottom */
        public static final int news_comment_bottom=0x7f030099;
        /** news_comment_list */
        public static final int news_comment_list=0x7f03009a;
        /** news_comment_list_item2 */
        public static final int news_comment_list_item2=0x7f03009b;
        /** news_comment_new_item */
        public static final int news_comment_new_item=0x7f03009c;
        /** news_deliver_comment */
        public static final int news_deliver_comment=0x7f03009d;
        /** news_details_new */
        public static final int news_details_new=0x7f03009e;
        /** news_home_channel_layout2 */
        public static final int news_home_channel_layout2=0x7f03009f;
        /** news_home_channel_layout4 */
        public static final int news_home_channel_layout4=0x7f0300a0;
        /** news_news_list_item */
        public static final int news_news_list_item=0x7f0300a1;
        /** no_head_common_news_fragment */
        public static final int no_head_common_news_fragment=0x7f0300a2;
        /** no_message_activity */
        public static final int no_message_activity=0x7f0300a3;
        /** one_hour */
        public static final int one_hour=0x7f0300a4;
        /** one_hour_detail */
        public static final int one_hour_detail=0x7f0300a5;
        /** one_hour_item */
        public static final int one_hour_item=0x7f0300a6;
        /** one_hour_publish */
        public static final int one_hour_publish=0x7f0300a7;
        /** openapp_item */
        public static final int openapp_item=0x7f0300a8;
        /** othertalk_item */
        public static final int othertalk_item=0x7f0300a9;
        /** photo_list_item_small */
        public static final int photo_list_item_small=0x7f0300aa;
        /** predernetial_tittle_bar */
        public static final int predernetial_tittle_bar=0x7f0300ab;
        /** preferential_brand_detials */
        public static final int preferential_brand_detials=0x7f0300ac;
        /** preferential_details_model */
        public static final int preferential_details_model=0x7f0300ad;
        /** preferential_liuyanban */
        public static final int preferential_liuyanban=0x7f0300ae;
        /** preferential_others */
        public static final int preferential_others=0x7f0300af;
        /** preferential_pinglun_list */
        public static final int preferential_pinglun_list=0x7f0300b0;
        /** preferential_preferential_detail */
        public static final int preferential_preferential_detail=0x7f0300b1;
        /** preferential_preferential_detail_new */
        public static final int preferential_preferential_detail_new=0x7f0300b2;
        /** preferential_product_detail */
        public static final int preferential_product_detail=0x7f0300b3;
        /** preferential_zan */
        public static final int preferential_zan=0x7f0300b4;
        /** product_detail */
        public static final int product_detail=0x7f0300b5;
        /** product_preferential_detail_new */
        public static final int product_preferential_detail_new=0x7f0300b6;
        /** recorder_activity */
        public static final int recorder_activity=0x7f0300b7;
        /** register_activity */
        public static final int register_activity=0x7f0300b8;
        /** revolve */
        public static final int revolve=0x7f0300b9;
        /** row_chat_history */
        public static final int row_chat_history=0x7f0300ba;
        /** row_received_file */
        public static final int row_received_file=0x7f0300bb;
        /** row_received_location */
        public static final int row_received_location=0x7f0300bc;
        /** row_received_message */
        public static final int row_received_message=0x7f0300bd;
        /** row_received_picture */
        public static final int row_received_picture=0x7f0300be;
        /** row_received_video */
        public static final int row_received_video=0x7f0300bf;
        /** row_received_voice */
        public static final int row_received_voice=0x7f0300c0;
        /** row_sent_file */
        public static final int row_sent_file=0x7f0300c1;
        /** row_sent_location */
        public static final int row_sent_location=0x7f0300c2;
        /** row_sent_message */
        public static final int row_sent_message=0x7f0300c3;
        /** row_sent_picture */
        public static final int row_sent_picture=0x7f0300c4;
        /** row_sent_video */
        public static final int row_sent_video=0x7f0300c5;
        /** row_sent_voice */
        public static final int row_sent_voice=0x7f0300c6;
        /** scan_code_success */
        public static final int scan_code_success=0x7f0300c7;
        /** search_friends */
        public static final int search_friends=0x7f0300c8;
        /** search_history_items */
        public static final int search_history_items=0x7f0300c9;
        /** setting_about */
        public static final int setting_about=0x7f0300ca;
        /** setting_main */
        public static final int setting_main=0x7f0300cb;
        /** setting_main_new */
        public static final int setting_main_new=0x7f0300cc;
        /** setting_notify */
        public static final int setting_notify=0x7f0300cd;
        /** setting_system */
        public static final int setting_system=0x7f0300ce;
        /** setting_system_new */
        public static final int setting_system_new=0x7f0300cf;
        /** setting_usershopcar */
        public static final int setting_usershopcar=0x7f0300d0;
        /** setting_usershopcar_fragment */
        public static final int setting_usershopcar_fragment=0x7f0300d1;
        /** shopping_cart_item */
        public static final int shopping_cart_item=0x7f0300d2;
        /** showvideo_activity */
        public static final int showvideo_activity=0x7f0300d3;
        /** sina_main_items */
        public static final int sina_main_items=0x7f0300d4;
        /** sina_main_listview */
        public static final int sina_main_listview=0x7f0300d5;
        /** sixin_listview */
        public static final int sixin_listview=0x7f0300d6;
        /** so_easy_detail */
        public static final int so_easy_detail=0x7f0300d7;
        /** spoof_images */
        public static final int spoof_images=0x7f0300d8;
        /** spoof_share_activity */
        public static final int spoof_share_activity=0x7f0300d9;
        /** submit_orderform */
        public static final int submit_orderform=0x7f0300da;
        /** submit_orderform_item */
        public static final int submit_orderform_item=0x7f0300db;
        /** tag */
        public static final int tag=0x7f0300dc;
        /** tag_search */
        public static final int tag_search=0x7f0300dd;
        /** tag_search_item */
        public static final int tag_search_item=0x7f0300de;
        /** tag_select_item */
        public static final int tag_select_item=0x7f0300df;
        /** tagleft */
        public static final int tagleft=0x7f0300e0;
        /** tagright */
        public static final int tagright=0x7f0300e1;
        /** take_photo */
        public static final int take_photo=0x7f0300e2;
        /** take_photo_yindao */
        public static final int take_photo_yindao=0x7f0300e3;
        /** time_flow_deliver */
        public static final int time_flow_deliver=0x7f0300e4;
        /** time_flow_details */
        public static final int time_flow_details=0x7f0300e5;
        /** time_flow_details_comment_item */
        public static final int time_flow_details_comment_item=0x7f0300e6;
        /** time_flow_details_headerimg */
        public static final int time_flow_details_headerimg=0x7f0300e7;
        /** time_flow_details_new */
        public static final int time_flow_details_new=0x7f0300e8;
        /** time_flow_main */
        public static final int time_flow_main=0x7f0300e9;
        /** time_flow_main_item_new */
        public static final int time_flow_main_item_new=0x7f0300ea;
        /** time_flow_main_item_v4 */
        public static final int time_flow_main_item_v4=0x7f0300eb;
        /** time_flow_main_new */
        public static final int time_flow_main_new=0x7f0300ec;
        /** time_flow_my */
        public static final int time_flow_my=0x7f0300ed;
        /** time_flow_report */
        public static final int time_flow_report=0x7f0300ee;
        /** time_flow_selecttye_popwindow */
        public static final int time_flow_selecttye_popwindow=0x7f0300ef;
        /** time_flow_user */
        public static final int time_flow_user=0x7f0300f0;
        /** titlebar */
        public static final int titlebar=0x7f0300f1;
        /** topic_piazza */
        public static final int topic_piazza=0x7f0300f2;
        /** topic_piazza_grid_view_item */
        public static final int topic_piazza_grid_view_item=0x7f0300f3;
        /** user_center */
        public static final int user_center=0x7f0300f4;
        /** user_info_update */
        public static final int user_info_update=0x7f0300f5;
        /** userinfoactivitydialog */
        public static final int userinfoactivitydialog=0x7f0300f6;
        /** vedio_detaile */
        public static final int vedio_detaile=0x7f0300f7;
        /** vedio_filter */
        public static final int vedio_filter=0x7f0300f8;
        /** vedio_filter_item */
        public static final int vedio_filter_item=0x7f0300f9;
        /** vedio_list_fragment_activity */
        public static final int vedio_list_fragment_activity=0x7f0300fa;
        /** vedio_play */
        public static final int vedio_play=0x7f0300fb;
        /** voice_remind_dialog */
        public static final int voice_remind_dialog=0x7f0300fc;
        /** wb */
        public static final int wb=0x7f0300fd;
        /** web_view_activity */
        public static final int web_view_activity=0x7f0300fe;
        /** yin_dao_popup */
        public static final int yin_dao_popup=0x7f0300ff;
    }
    public static final class id {
        /** action_settings */
        public static final int action_settings=0x7f0c045d;
        /** add_friend_listview */
        public static final int add_friend_listview=0x7f0c0029;
        /** add_to_shop_car */
        public static final int add_to_shop_car=0x7f0c031d;
        /** addfriend */
        public static final int addfriend=0x7f0c0028;
        /** alert_message */
        public static final int alert_message=0x7f0c002b;
        /** app_Describe */
        public static final int app_Describe=0x7f0c0037;
        /** auth_btn_QQlogin */
        public static final int auth_btn_QQlogin=0x7f0c0041;
        /** auth_btn_sinalogin */
        public static final int auth_btn_sinalogin=0x7f0c0042;
        /** avatar */
        public static final int avatar=0x7f0c032c;
        /** avatar_container */
        public static final int avatar_container=0x7f0c032b;
        /** back */
        public static final int back=0x7f0c025e;
        /** band_product_model */
        public static final int band_product_model=0x7f0c0085;
        /** bar_bottom */
        public static final int bar_bottom=0x7f0c0002;
        /** big_ratingbar */
        public static final int big_ratingbar=0x7f0c00d5;
        /** bmapView */
        public static final int bmapView=0x7f0c0044;
        /** board */
        public static final int board=0x7f0c03ba;
        /** boardContainer */
        public static final int boardContainer=0x7f0c03b8;
        /** bottom_line */
        public static final int bottom_line=0x7f0c0232;
        /** brand_activity_model */
        public static final int brand_activity_model=0x7f0c004f;
        /** brand_detalis */
        public static final int brand_detalis=0x7f0c0301;
        /** brand_image */
        public static final int brand_image=0x7f0c0089;
        /** brand_miaosu */
        public static final int brand_miaosu=0x7f0c008f;
        /** brand_name */
        public static final int brand_name=0x7f0c008b;
        /** brandfragment_container */
        public static final int brandfragment_container=0x7f0c0081;
        /** btnCameraChild */
        public static final int btnCameraChild=0x7f0c0160;
        /** btnCancel */
        public static final int btnCancel=0x7f0c00b4;
        /** btnChoose */
        public static final int btnChoose=0x7f0c00b7;
        /** btnConfirm */
        public static final int btnConfirm=0x7f0c0326;
        /** btnContent */
        public static final int btnContent=0x7f0c00e0;
        /** btnCopy */
        public static final int btnCopy=0x7f0c015d;
        /** btnDelete */
        public static final int btnDelete=0x7f0c015b;
        /** btnGoBack */
        public static final int btnGoBack=0x7f0c0353;
        /** btnGoforWard */
        public static final int btnGoforWard=0x7f0c0354;
        /** btnPhotoAlbumChild */
        public static final int btnPhotoAlbumChild=0x7f0c0161;
        /** btnRefresh */
        public static final int btnRefresh=0x7f0c0355;
        /** btnReply */
        public static final int btnReply=0x7f0c0159;
        /** btnReport */
        public static final int btnReport=0x7f0c015f;
        /** btnRetake */
        public static final int btnRetake=0x7f0c0325;
        /** btnRotate */
        public static final int btnRotate=0x7f0c00b5;
        /** btnScaleInBox */
        public static final int btnScaleInBox=0x7f0c00b6;
        /** btn_add_guanzhu */
        public static final int btn_add_guanzhu=0x7f0c0424;
        /** btn_at */
        public static final int btn_at=0x7f0c0251;
        /** btn_attend_preferential */
        public static final int btn_attend_preferential=0x7f0c02e1;
        /** btn_biaoqing */
        public static final int btn_biaoqing=0x7f0c037f;
        /** btn_cancel */
        public static final int btn_cancel=0x7f0c002d;
        /** btn_change_city_popup_cancel */
        public static final int btn_change_city_popup_cancel=0x7f0c009b;
        /** btn_change_city_popup_confirm */
        public static final int btn_change_city_popup_confirm=0x7f0c009c;
        /** btn_clear */
        public static final int btn_clear=0x7f0c014f;
        /** btn_collect_brand */
        public static final int btn_collect_brand=0x7f0c00b8;
        /** btn_collect_preferential */
        public static final int btn_collect_preferential=0x7f0c00b9;
        /** btn_collect_product */
        public static final int btn_collect_product=0x7f0c00ba;
        /** btn_comment_dianping */
        public static final int btn_comment_dianping=0x7f0c00d8;
        /** btn_common_login_login */
        public static final int btn_common_login_login=0x7f0c0117;
        /** btn_common_login_qq */
        public static final int btn_common_login_qq=0x7f0c011c;
        /** btn_common_login_sina */
        public static final int btn_common_login_sina=0x7f0c011b;
        /** btn_common_register */
        public static final int btn_common_register=0x7f0c0133;
        /** btn_confrim */
        public static final int btn_confrim=0x7f0c0225;
        /** btn_daohang */
        public static final int btn_daohang=0x7f0c004a;
        /** btn_download */
        public static final int btn_download=0x7f0c013c;
        /** btn_edit_info_submit */
        public static final int btn_edit_info_submit=0x7f0c0210;
        /** btn_findfriend */
        public static final int btn_findfriend=0x7f0c001f;
        /** btn_history */
        public static final int btn_history=0x7f0c025f;
        /** btn_is_add */
        public static final int btn_is_add=0x7f0c0027;
        /** btn_jubao */
        public static final int btn_jubao=0x7f0c0425;
        /** btn_liuyanban_liuyan */
        public static final int btn_liuyanban_liuyan=0x7f0c0227;
        /** btn_luxian */
        public static final int btn_luxian=0x7f0c0049;
        /** btn_lvjing */
        public static final int btn_lvjing=0x7f0c03be;
        /** btn_map_back */
        public static final int btn_map_back=0x7f0c004b;
        /** btn_message */
        public static final int btn_message=0x7f0c0260;
        /** btn_more */
        public static final int btn_more=0x7f0c01f9;
        /** btn_msgboard_send */
        public static final int btn_msgboard_send=0x7f0c024f;
        /** btn_nearby_people_all */
        public static final int btn_nearby_people_all=0x7f0c0277;
        /** btn_nearby_people_gril */
        public static final int btn_nearby_people_gril=0x7f0c0275;
        /** btn_nearby_people_man */
        public static final int btn_nearby_people_man=0x7f0c0276;
        /** btn_one_hour_publish_send */
        public static final int btn_one_hour_publish_send=0x7f0c02bb;
        /** btn_one_hour_send_comment */
        public static final int btn_one_hour_send_comment=0x7f0c02a4;
        /** btn_openapp */
        public static final int btn_openapp=0x7f0c02bc;
        /** btn_paizhao */
        public static final int btn_paizhao=0x7f0c037d;
        /** btn_pause_download */
        public static final int btn_pause_download=0x7f0c02bd;
        /** btn_picture */
        public static final int btn_picture=0x7f0c0013;
        /** btn_pinglun */
        public static final int btn_pinglun=0x7f0c0254;
        /** btn_preferential_baoming */
        public static final int btn_preferential_baoming=0x7f0c02ff;
        /** btn_preferential_detail */
        public static final int btn_preferential_detail=0x7f0c02f2;
        /** btn_press_to_speak */
        public static final int btn_press_to_speak=0x7f0c0004;
        /** btn_publish */
        public static final int btn_publish=0x7f0c00ee;
        /** btn_register_yes */
        public static final int btn_register_yes=0x7f0c0323;
        /** btn_revolve */
        public static final int btn_revolve=0x7f0c0329;
        /** btn_search */
        public static final int btn_search=0x7f0c014a;
        /** btn_send */
        public static final int btn_send=0x7f0c000b;
        /** btn_send_sixin */
        public static final int btn_send_sixin=0x7f0c0423;
        /** btn_set_mode_keyboard */
        public static final int btn_set_mode_keyboard=0x7f0c000a;
        /** btn_set_mode_voice */
        public static final int btn_set_mode_voice=0x7f0c0009;
        /** btn_share */
        public static final int btn_share=0x7f0c038a;
        /** btn_shopping_car_balance */
        public static final int btn_shopping_car_balance=0x7f0c0372;
        /** btn_shopping_car_item_wares_item_number */
        public static final int btn_shopping_car_item_wares_item_number=0x7f0c0377;
        /** btn_shuiyin */
        public static final int btn_shuiyin=0x7f0c03bc;
        /** btn_sinafriend */
        public static final int btn_sinafriend=0x7f0c0020;
        /** btn_store_choujiang */
        public static final int btn_store_choujiang=0x7f0c0078;
        /** btn_submit_order */
        public static final int btn_submit_order=0x7f0c0397;
        /** btn_sure */
        public static final int btn_sure=0x7f0c045b;
        /** btn_system */
        public static final int btn_system=0x7f0c025a;
        /** btn_take_picture */
        public static final int btn_take_picture=0x7f0c0012;
        /** btn_time_flow_deliver_sina */
        public static final int btn_time_flow_deliver_sina=0x7f0c03cc;
        /** btn_time_flow_detail_buttom_comment */
        public static final int btn_time_flow_detail_buttom_comment=0x7f0c03d8;
        /** btn_time_flow_detail_buttom_more */
        public static final int btn_time_flow_detail_buttom_more=0x7f0c03da;
        /** btn_time_flow_detail_buttom_share */
        public static final int btn_time_flow_detail_buttom_share=0x7f0c03d9;
        /** btn_time_flow_detail_buttom_zan */
        public static final int btn_time_flow_detail_buttom_zan=0x7f0c03d7;
        /** btn_time_flow_guanzhu */
        public static final int btn_time_flow_guanzhu=0x7f0c03fe;
        /** btn_time_flow_popwin_currentCity */
        public static final int btn_time_flow_popwin_currentCity=0x7f0c040c;
        /** btn_time_flow_popwin_friends */
        public static final int btn_time_flow_popwin_friends=0x7f0c040b;
        /** btn_time_flow_popwin_index */
        public static final int btn_time_flow_popwin_index=0x7f0c0409;
        /** btn_time_flow_popwin_tuijian */
        public static final int btn_time_flow_popwin_tuijian=0x7f0c040a;
        /** btn_type_1 */
        public static final int btn_type_1=0x7f0c03a0;
        /** btn_type_2 */
        public static final int btn_type_2=0x7f0c03a1;
        /** btn_update_number_cancel */
        public static final int btn_update_number_cancel=0x7f0c0142;
        /** btn_update_number_confirm */
        public static final int btn_update_number_confirm=0x7f0c0143;
        /** btn_update_number_jia */
        public static final int btn_update_number_jia=0x7f0c0141;
        /** btn_update_number_jian */
        public static final int btn_update_number_jian=0x7f0c013f;
        /** btn_user_center_logout */
        public static final int btn_user_center_logout=0x7f0c043b;
        /** btn_user_center_sixin */
        public static final int btn_user_center_sixin=0x7f0c0415;
        /** btn_user_center_update_bg */
        public static final int btn_user_center_update_bg=0x7f0c0414;
        /** btn_video */
        public static final int btn_video=0x7f0c0014;
        /** btn_wares_details_lookCar */
        public static final int btn_wares_details_lookCar=0x7f0c0313;
        /** btn_wares_details_nowBuy */
        public static final int btn_wares_details_nowBuy=0x7f0c0314;
        /** btn_wei */
        public static final int btn_wei=0x7f0c0079;
        /** btn_yes */
        public static final int btn_yes=0x7f0c022f;
        /** btn_zan */
        public static final int btn_zan=0x7f0c0257;
        /** button1 */
        public static final int button1=0x7f0c004c;
        /** call_to_shop */
        public static final int call_to_shop=0x7f0c031b;
        /** center_image */
        public static final int center_image=0x7f0c01fc;
        /** center_line */
        public static final int center_line=0x7f0c0231;
        /** center_text */
        public static final int center_text=0x7f0c01ff;
        /** channel_title_bar */
        public static final int channel_title_bar=0x7f0c002e;
        /** chatting_click_area */
        public static final int chatting_click_area=0x7f0c0341;
        /** chatting_content_iv */
        public static final int chatting_content_iv=0x7f0c0342;
        /** chatting_length_iv */
        public static final int chatting_length_iv=0x7f0c00a1;
        /** chatting_size_iv */
        public static final int chatting_size_iv=0x7f0c00a0;
        /** chatting_status_btn */
        public static final int chatting_status_btn=0x7f0c0345;
        /** chatting_video_data_area */
        public static final int chatting_video_data_area=0x7f0c0343;
        /** check_shopping_car_select */
        public static final int check_shopping_car_select=0x7f0c0379;
        /** childcategory */
        public static final int childcategory=0x7f0c010b;
        /** cityLetterListView */
        public static final int cityLetterListView=0x7f0c0095;
        /** city_layout */
        public static final int city_layout=0x7f0c0093;
        /** classfy_title_bar_btn_back */
        public static final int classfy_title_bar_btn_back=0x7f0c00a3;
        /** classify_fragment_container */
        public static final int classify_fragment_container=0x7f0c00af;
        /** clipBottom */
        public static final int clipBottom=0x7f0c00b3;
        /** clipTop */
        public static final int clipTop=0x7f0c00b2;
        /** com_num_pic_flag_bar */
        public static final int com_num_pic_flag_bar=0x7f0c0280;
        /** common_btnBus */
        public static final int common_btnBus=0x7f0c00c3;
        /** common_btnDriven */
        public static final int common_btnDriven=0x7f0c00c2;
        /** common_btnWalk */
        public static final int common_btnWalk=0x7f0c00c1;
        /** common_news_btn_lookComment */
        public static final int common_news_btn_lookComment=0x7f0c00db;
        /** common_news_btn_sendRaply */
        public static final int common_news_btn_sendRaply=0x7f0c00de;
        /** common_news_ditails_layout_bottom */
        public static final int common_news_ditails_layout_bottom=0x7f0c0288;
        /** common_news_edit_hint */
        public static final int common_news_edit_hint=0x7f0c00da;
        /** common_news_edit_publish */
        public static final int common_news_edit_publish=0x7f0c00dd;
        /** common_news_image_details_comment2_senderphoto */
        public static final int common_news_image_details_comment2_senderphoto=0x7f0c0289;
        /** common_news_image_details_comment_senderphoto */
        public static final int common_news_image_details_comment_senderphoto=0x7f0c00ea;
        /** common_news_layout_conmentContent */
        public static final int common_news_layout_conmentContent=0x7f0c028a;
        /** common_news_layout_hint */
        public static final int common_news_layout_hint=0x7f0c00d9;
        /** common_news_layout_publish */
        public static final int common_news_layout_publish=0x7f0c00dc;
        /** common_news_layout_resizeLayout */
        public static final int common_news_layout_resizeLayout=0x7f0c028f;
        /** common_news_txt_details_comment2_reply */
        public static final int common_news_txt_details_comment2_reply=0x7f0c028c;
        /** common_news_txt_details_comment2_sendContent */
        public static final int common_news_txt_details_comment2_sendContent=0x7f0c028e;
        /** common_news_txt_details_comment2_sendName */
        public static final int common_news_txt_details_comment2_sendName=0x7f0c028b;
        /** common_news_txt_details_comment2_sendTime */
        public static final int common_news_txt_details_comment2_sendTime=0x7f0c028d;
        /** common_news_txt_details_comment_sendContent */
        public static final int common_news_txt_details_comment_sendContent=0x7f0c00e6;
        /** common_news_txt_details_comment_sendName */
        public static final int common_news_txt_details_comment_sendName=0x7f0c00e5;
        /** common_news_txt_details_comment_sendTime */
        public static final int common_news_txt_details_comment_sendTime=0x7f0c00e7;
        /** common_news_webview_content */
        public static final int common_news_webview_content=0x7f0c0290;
        /** common_title */
        public static final int common_title=0x7f0c00c0;
        /** common_titlebar */
        public static final int common_titlebar=0x7f0c0092;
        /** container */
        public static final int container=0x7f0c044d;
        /** container_status_btn */
        public static final int container_status_btn=0x7f0c0344;
        /** copy_top_spacing */
        public static final int copy_top_spacing=0x7f0c015c;
        /** ctv_setting_system_clearShouQuan */
        public static final int ctv_setting_system_clearShouQuan=0x7f0c0368;
        /** ctv_setting_system_imageLoadMode */
        public static final int ctv_setting_system_imageLoadMode=0x7f0c0362;
        /** ctv_setting_system_messagePush */
        public static final int ctv_setting_system_messagePush=0x7f0c0366;
        /** ctv_setting_system_update */
        public static final int ctv_setting_system_update=0x7f0c0369;
        /** daren_avatar */
        public static final int daren_avatar=0x7f0c0022;
        /** daren_description */
        public static final int daren_description=0x7f0c0156;
        /** daren_rank */
        public static final int daren_rank=0x7f0c0157;
        /** defined_AdsView */
        public static final int defined_AdsView=0x7f0c02d7;
        /** delete_message */
        public static final int delete_message=0x7f0c045c;
        /** delete_top_spacing */
        public static final int delete_top_spacing=0x7f0c015a;
        /** dialog */
        public static final int dialog=0x7f0c044c;
        /** dragtagview */
        public static final int dragtagview=0x7f0c03ff;
        /** edContent */
        public static final int edContent=0x7f0c00e1;
        /** edit */
        public static final int edit=0x7f0c002c;
        /** edittext_layout */
        public static final int edittext_layout=0x7f0c0005;
        /** edt_pwd */
        public static final int edt_pwd=0x7f0c022d;
        /** edt_register_mail */
        public static final int edt_register_mail=0x7f0c0321;
        /** edt_register_pwd */
        public static final int edt_register_pwd=0x7f0c0322;
        /** edt_search */
        public static final int edt_search=0x7f0c0149;
        /** edt_talk */
        public static final int edt_talk=0x7f0c037e;
        /** edt_username */
        public static final int edt_username=0x7f0c022c;
        /** end */
        public static final int end=0x7f0c02a0;
        /** end_time */
        public static final int end_time=0x7f0c029f;
        /** essenceImg1 */
        public static final int essenceImg1=0x7f0c0182;
        /** essenceImg2 */
        public static final int essenceImg2=0x7f0c0185;
    }
}
