package com.evvitix.citytest;

/**
 * Resource id holder. It covers the nested classes styleable, style, string, raw and menu,
 * with their constant ids.
 */
public final class R {

    public static final class menu {
        public static final int delete_message=0x7f0b0000;
        public static final int main=0x7f0b0001;
    }
	
    public static final class raw {

        public static final int beep=0x7f050000;
        
        public static final int realm_properties = 0x7f050001;
        public static final int tone_curve_1=0x7f050002;
        public static final int tone_curve_10=0x7f050003;
        public static final int tone_curve_11=0x7f050004;
        public static final int tone_curve_12=0x7f050005;
        public static final int tone_curve_13=0x7f050006;
        public static final int tone_curve_14=0x7f050007;
        public static final int tone_curve_15=0x7f050008;
        public static final int tone_curve_2=0x7f050009;
        public static final int tone_curve_3=0x7f05000a;
        public static final int tone_curve_4=0x7f05000b;
        public static final int tone_curve_5=0x7f05000c;
        public static final int tone_curve_6=0x7f05000d;
        public static final int tone_curve_7=0x7f05000e;
        public static final int tone_curve_8=0x7f05000f;
        public static final int tone_curve_9=0x7f050010;
    }
    public static final class string {

        public static final int cancel=0x7f080000;
        public static final int sinaweibo=0x7f080001;
        public static final int tencentweibo=0x7f080002;
        public static final int qzone=0x7f080003;
        public static final int wechat=0x7f080004;
        public static final int wechatmoments=0x7f080005;
        public static final int wechatfavorite=0x7f080006;
        public static final int facebook=0x7f080007;
        public static final int twitter=0x7f080008;
        public static final int renren=0x7f080009;
        public static final int kaixin=0x7f08000a;
        public static final int email=0x7f08000b;
        public static final int shortmessage=0x7f08000c;
        public static final int sohumicroblog=0x7f08000d;
        public static final int sohusuishenkan=0x7f08000e;
        public static final int neteasemicroblog=0x7f08000f;
        public static final int douban=0x7f080010;
        public static final int youdao=0x7f080011;
        public static final int evernote=0x7f080012;
        public static final int linkedin=0x7f080013;
        public static final int googleplus=0x7f080014;
        public static final int foursquare=0x7f080015;
        public static final int qq=0x7f080016;
        public static final int pinterest=0x7f080017;
        public static final int flickr=0x7f080018;
        public static final int tumblr=0x7f080019;
        public static final int dropbox=0x7f08001a;
        public static final int vkontakte=0x7f08001b;
        public static final int instagram=0x7f08001c;
        public static final int yixin=0x7f08001d;
        public static final int yixinmoments=0x7f08001e;
        public static final int finish=0x7f08001f;
        public static final int sharing=0x7f080020;
        public static final int share_to=0x7f080021;
        public static final int share=0x7f080022;
        public static final int multi_share=0x7f080023;
        public static final int share_completed=0x7f080024;
        public static final int share_canceled=0x7f080025;
        public static final int select_one_plat_at_least=0x7f080026;
        public static final int list_friends=0x7f080027;
        public static final int share_failed=0x7f080028;
        public static final int pull_to_refresh=0x7f080029;
        public static final int release_to_refresh=0x7f08002a;
        public static final int refreshing=0x7f08002b;
        public static final int shake2share=0x7f08002c;
        public static final int weibo_oauth_regiseter=0x7f08002d;
        public static final int website=0x7f08002e;
        public static final int weibo_upload_content=0x7f08002f;
        public static final int wechat_client_inavailable=0x7f080030;
        public static final int google_plus_client_inavailable=0x7f080031;
        public static final int qq_client_inavailable=0x7f080032;
        public static final int pinterest_client_inavailable=0x7f080033;
        public static final int instagram_client_inavailable=0x7f080034;
        public static final int yixin_client_inavailable=0x7f080035;
        public static final int common_news_title_news=0x7f080036;
        public static final int common_login=0x7f080037;
        public static final int common_register=0x7f080038;
        public static final int downloading=0x7f080039;
        public static final int app_name=0x7f08003a;
        public static final int action_settings=0x7f08003b;
        public static final int hello_world=0x7f08003c;

        public static final int brand_main = 0x7f08003d;
        public static final int brand_details=0x7f08003e;
        public static final int brand_recommend=0x7f08003f;
        public static final int brand_nearby=0x7f080040;
        public static final int brand_uptodata=0x7f080041;
        public static final int brand_detailed=0x7f080042;
        public static final int brand_preferential=0x7f080043;
        public static final int brand_newsware=0x7f080044;
        public static final int title_imagetextdetail=0x7f080045;
        public static final int share_app_name=0x7f080046;
        public static final int refresh=0x7f080047;
        public static final int exit=0x7f080048;
        public static final int exit_confirm=0x7f080049;
        public static final int cancle=0x7f08004a;
        public static final int confirm=0x7f08004b;
        public static final int common_no_data=0x7f08004c;
        public static final int login_now=0x7f08004d;
        public static final int login_submit=0x7f08004e;
        public static final int regist=0x7f08004f;
        public static final int copy_right=0x7f080050;
        public static final int register_err_email_null=0x7f080051;
        public static final int register_err_pwd=0x7f080052;
        public static final int warn=0x7f080053;
        public static final int Ensure=0x7f080054;
        public static final int Cancel=0x7f080055;
        public static final int nowork_unusual=0x7f080056;
        public static final int setting_image_setting=0x7f080057;
        public static final int setting_account_modifypwd=0x7f080058;
        public static final int setting_image_loadMode=0x7f080059;
        public static final int setting_image_clear=0x7f08005a;
        public static final int internet_not_connect=0x7f08005b;
        public static final int setting_notify=0x7f08005c;
        public static final int setting_notify_tuisong=0x7f08005d;
        public static final int setting_notify_system=0x7f08005e;
        public static final int setting_notify_system2=0x7f08005f;
        public static final int setting_other=0x7f080060;
        public static final int setting_other_voice=0x7f080061;
        public static final int setting_other_shake=0x7f080062;
        public static final int setting_more=0x7f080063;
        public static final int setting_seller=0x7f080064;
        public static final int setting_system=0x7f080065;
        public static final int setting_about=0x7f080066;
        public static final int setting_fankui=0x7f080067;
        public static final int setting_tuisong=0x7f080068;
        public static final int setting_tuisongtixing=0x7f080069;
        public static final int setting_comment=0x7f08006a;
        public static final int setting_fensi=0x7f08006b;
        public static final int setting_zan=0x7f08006c;
        public static final int setting_clearQuanXian=0x7f08006d;
        public static final int setting_clearQuanXian2=0x7f08006e;
        public static final int setting_clearQuanXianOK=0x7f08006f;
        public static final int product=0x7f080070;
        public static final int product_detail=0x7f080071;
        public static final int preferential=0x7f080072;
        public static final int preferential_tial=0x7f080073;
        public static final int nearby_campaign=0x7f080074;
        public static final int photo=0x7f080075;
        public static final int music=0x7f080076;
        public static final int alarm=0x7f080077;
        public static final int message=0x7f080078;
        public static final int setting=0x7f080079;
        public static final int scan_text=0x7f08007a;
        public static final int change_city_title=0x7f08007b;
        public static final int index_network_error=0x7f08007c;
        public static final int index_network_error_click_reload=0x7f08007d;
        public static final int upload_success=0x7f08007e;
        public static final int upload_fail=0x7f08007f;
        public static final int select_local_pic=0x7f080080;
        public static final int update_download=0x7f080081;
        public static final int update_later=0x7f080082;
        public static final int update=0x7f080083;
        public static final int check_update=0x7f080084;


        public static final int common_news_network_error=0x7f080085;
        public static final int common_news_news_is_not_exites=0x7f080086;
        public static final int common_news_news_send_err=0x7f080087;
        public static final int common_news_news_send_ok=0x7f080088;
        public static final int common_news_news_i_want_to_comment=0x7f080089;
        public static final int common_news_news_send_hint=0x7f08008a;
        public static final int common_news_no_raply=0x7f08008b;
        public static final int add_brand_name=0x7f08008c;
        public static final int add_brand_address=0x7f08008d;
        public static final int main_home=0x7f08008e;
        public static final int menu_brand=0x7f08008f;
        public static final int main_timeflow=0x7f080090;
        public static final int main_news=0x7f080091;
        public static final int more=0x7f080092;
        public static final int is_add=0x7f080093;
        public static final int huxiang_add=0x7f080094;
        public static final int no_add=0x7f080095;
        public static final int no_add_man=0x7f080096;
        public static final int no_add_women=0x7f080097;
        public static final int invate=0x7f080098;
        public static final int qq_zhanghu_login=0x7f080099;
        public static final int login=0x7f08009a;
        public static final int anonymous_login=0x7f08009b;
        public static final int register=0x7f08009c;
        public static final int sina_login=0x7f08009d;
        public static final int todo=0x7f08009e;
        public static final int guanzhu=0x7f08009f;
        public static final int please_input_username_or_email=0x7f0800a0;
        public static final int please_input_password=0x7f0800a1;
        public static final int forget_password=0x7f0800a2;
        public static final int please_input_your_email=0x7f0800a3;
        public static final int please_ok_password=0x7f0800a4;
        public static final int at_me=0x7f0800a5;
        public static final int text_ack_msg=0x7f0800a6;
        public static final int back=0x7f0800a7;
        public static final int save=0x7f0800a8;
        public static final int button_pushtotalk=0x7f0800a9;
        public static final int button_send=0x7f0800aa;
        public static final int attach_smile=0x7f0800ab;
        public static final int attach_picture=0x7f0800ac;
        public static final int attach_take_pic=0x7f0800ad;
        public static final int attach_location=0x7f0800ae;
        public static final int attach_file=0x7f0800af;
        public static final int user_card=0x7f0800b0;
        public static final int move_up_to_cancel=0x7f0800b1;
        public static final int release_to_cancel=0x7f0800b2;
        public static final int send_fail=0x7f0800b3;
        public static final int delete_message=0x7f0800b4;
        public static final int copy_message=0x7f0800b5;
        public static final int delete_voice=0x7f0800b6;
        public static final int delete_video=0x7f0800b7;
        public static final int delete=0x7f0800b8;
        public static final int resend=0x7f0800b9;
        public static final int confirm_resend=0x7f0800ba;
        public static final int connect_failuer_toast=0x7f0800bb;
        public static final int network_unavailable=0x7f0800bc;
        public static final int copy=0x7f0800bd;
        public static final int forward=0x7f0800be;
        public static final int button_logout=0x7f0800bf;
        public static final int ok=0x7f0800c0;
        public static final int prompt=0x7f0800c1;
        public static final int clear_records=0x7f0800c2;
        public static final int clear_all_records=0x7f0800c3;
        public static final int location_recv=0x7f0800c4;
        public static final int location_message=0x7f0800c5;
        public static final int recording_video=0x7f0800c6;
        public static final int location_prefix=0x7f0800c7;
        public static final int voice=0x7f0800c8;
        public static final int picture=0x7f0800c9;
        public static final int video=0x7f0800ca;
        public static final int file=0x7f0800cb;
        public static final int button_cancel=0x7f0800cc;
        public static final int button_save=0x7f0800cd;
        public static final int button_search=0x7f0800ce;
        public static final int button_add=0x7f0800cf;
        public static final int search_header=0x7f0800d0;
        public static final int network_isnot_available=0x7f0800d1;
        public static final int recoding_fail=0x7f0800d2;
        public static final int select_contacts=0x7f0800d3;
        public static final int confirm_forward_to=0x7f0800d4;
        public static final int logout=0x7f0800d5;
        public static final int logout_hint=0x7f0800d6;
        public static final int exit_group_hint=0x7f0800d7;
        public static final int dissolution_group_hint=0x7f0800d8;
        public static final int exit_group=0x7f0800d9;
        public static final int connect_conflict=0x7f0800da;

    }

    public static final class style {

        public static final int AppTheme = 0x7f0a0000;

        public static final int activityAnimation=0x7f0a0001;
        public static final int common_news_font=0x7f0a0002;
        public static final int CustomCheckboxTheme =0x7f0a0003;
        public static final int thick_yellow_font=0x7f0a0004;
        public static final int scan_code_dialog=0x7f0a0005;
        public static final int main_tab_bottom=0x7f0a0006;
        public static final int update_number_dialog=0x7f0a0007;
        public static final int change_city_dialog=0x7f0a0008;
        public static final int wares_title_font=0x7f0a0009;
        public static final int submit_order_font=0x7f0a000a;
        public static final int submit_order_total_font=0x7f0a000b;
        public static final int brand_main_list_item_title=0x7f0a000c;
        public static final int brand_main_list_item_content=0x7f0a000d;
        public static final int loading_dialog= 0x7f0a000e;
        /*1.用户中心 字体颜色  14sp,16sp,18sp*/
        public static final int user_center_font_black_14sp=0x7f0a000f;
        public static final int user_center_font_black_16sp=0x7f0a0010;
        public static final int user_center_font_black_18sp=0x7f0a0011;
        public static final int user_center_font_black_20sp=0x7f0a0012;
        public static final int user_center_font_orange_14sp=0x7f0a0013;
        public static final int user_center_font_orange_16sp=0x7f0a0014;
        public static final int user_center_font_orange_18sp=0x7f0a0015;
        public static final int font_while_12sp=0x7f0a0016;
        public static final int user_center_font_black_gray_16sp=0x7f0a0017;
        public static final int user_center_font_black_gray_18sp=0x7f0a0018;
        public static final int user_center_font_white_14sp=0x7f0a0019;
        public static final int user_center_font_white_16sp=0x7f0a001a;
        public static final int user_center_font_white_18sp=0x7f0a001b;

        /*橙色字体*/
        public static final int user_font_orange_14sp=0x7f0a001c;
        public static final int user_font_orange_16sp=0x7f0a001d;
        public static final int user_font_orange_18sp=0x7f0a001e;
        public static final int user_font_orange_30sp=0x7f0a001f;
        public static final int user_font_orange_28sp=0x7f0a0020;

        /*灰色9c9c9c字体*/
        public static final int user_font_huise_9c9c9c_14sp=0x7f0a0021;
        public static final int user_font_huise_9c9c9c_16sp=0x7f0a0022;
        public static final int user_font_huise_9c9c9c_18sp=0x7f0a0023;

        /*黑色(7a7a7a字体) */
        public static final int user_font_7a7a7a_12sp=0x7f0a0024;
        public static final int user_font_7a7a7a_14sp=0x7f0a0025;
        public static final int user_font_7a7a7a_16sp=0x7f0a0026;
        public static final int user_font_7a7a7a_18sp=0x7f0a0027;

        /*黑色(4c4c4c字体) */
        public static final int user_font_4c4c4c_14sp=0x7f0a0028;
        public static final int user_font_4c4c4c_16sp=0x7f0a0029;
        public static final int user_font_4c4c4c_18sp=0x7f0a002a;

         /*黑色(8c8c8c字体) */
        public static final int user_font_8c8c8c_12sp=0x7f0a002b;
        public static final int user_font_8c8c8c_14sp=0x7f0a002c;
        public static final int user_font_8c8c8c_16sp=0x7f0a002d;
        public static final int user_font_8c8c8c_18sp=0x7f0a002e;

        public static final int roomRatingBar=0x7f0a002f;
        public static final int roomRatingBar2=0x7f0a0030;
        /* 优惠板块 品牌优惠:字体大小*/
        public static final int preferential_bankuai_tip_font=0x7f0a0031;
        public static final int preferential_bankuai_tip2_font=0x7f0a0032;

        public static final int  chat_content_date_style =0x7f0a0033;
        public static final int  chat_text_date_style =0x7f0a0035;
        public static final int chat_text_name_style =0x7f0a0034;

        public static final int AnimFade=0x7f0a0036;
        public static final int AnimFade2=0x7f0a0037;
        public static final int AnimBottom=0x7f0a0038;
        public static final int AnimTop=0x7f0a0039;
        public static final int AnimTop2=0x7f0a003a;
        public static final int AnimHead=0x7f0a003b;
        public static final int Anim_style=0x7f0a003c;
        public static final int Anim_style2=0x7f0a003d;
        public static final int horizontal_slide=0x7f0a003e;
        public static final int MyDialogStyle=0x7f0a003f;
        public static final int MyAlertDialog=0x7f0a0040;

        public static final int HeadScale=0x7f0a0043;
        public static final int MyDialogStyleBottom=0x7f0a0041;
        public static final int MyDialogStyleTop=0x7f0a0042;
        public static final int devide_line_eee=0x7f0a0044;
        public static final int bottom_line_edit_text_style=0x7f0a0045;

	}


    public static final class styleable {
    	public static final int PowerImageView_auto_play = 0;

    	public static final int[] PowerImageView = { 0x7f010000 };
    }
}
