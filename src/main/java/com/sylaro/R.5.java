package com.sylaro;

public final class R {
	public static final class dimen {
		public static final int px_to_dip_702 = 2131165884;
		public static final int px_to_dip_703 = 2131165885;
		public static final int px_to_dip_704 = 2131165886;
		public static final int px_to_dip_705 = 2131165887;
		public static final int px_to_dip_706 = 2131165888;
		public static final int px_to_dip_707 = 2131165889;
		public static final int px_to_dip_708 = 2131165890;
		public static final int px_to_dip_709 = 2131165891;
		public static final int px_to_dip_71 = 2131165892;
		public static final int px_to_dip_710 = 2131165893;
		public static final int px_to_dip_711 = 2131165894;
		public static final int px_to_dip_712 = 2131165895;
		public static final int px_to_dip_713 = 2131165896;
		public static final int px_to_dip_714 = 2131165897;
		public static final int px_to_dip_715 = 2131165898;
		public static final int px_to_dip_716 = 2131165899;
		public static final int px_to_dip_717 = 2131165900;
		public static final int px_to_dip_718 = 2131165901;
		public static final int px_to_dip_719 = 2131165902;
		public static final int px_to_dip_72 = 2131165903;
		public static final int px_to_dip_720 = 2131165904;
		public static final int px_to_dip_721 = 2131165905;
		public static final int px_to_dip_722 = 2131165906;
		public static final int px_to_dip_723 = 2131165907;
		public static final int px_to_dip_724 = 2131165908;
		public static final int px_to_dip_725 = 2131165909;
		public static final int px_to_dip_726 = 2131165910;
		public static final int px_to_dip_727 = 2131165911;
		public static final int px_to_dip_728 = 2131165912;
		public static final int px_to_dip_729 = 2131165913;
		public static final int px_to_dip_73 = 2131165914;
		public static final int px_to_dip_730 = 2131165915;
		public static final int px_to_dip_731 = 2131165916;
		public static final int px_to_dip_732 = 2131165917;
		public static final int px_to_dip_733 = 2131165918;
		public static final int px_to_dip_734 = 2131165919;
		public static final int px_to_dip_735 = 2131165920;
		public static final int px_to_dip_736 = 2131165921;
		public static final int px_to_dip_737 = 2131165922;
		public static final int px_to_dip_738 = 2131165923;
		public static final int px_to_dip_739 = 2131165924;
		public static final int px_to_dip_74 = 2131165925;
		public static final int px_to_dip_740 = 2131165926;
		public static final int px_to_dip_741 = 2131165927;
		public static final int px_to_dip_742 = 2131165928;
		public static final int px_to_dip_743 = 2131165929;
		public static final int px_to_dip_744 = 2131165930;
		public static final int px_to_dip_745 = 2131165931;
		public static final int px_to_dip_746 = 2131165932;
		public static final int px_to_dip_747 = 2131165933;
		public static final int px_to_dip_748 = 2131165934;
		public static final int px_to_dip_749 = 2131165935;
		public static final int px_to_dip_75 = 2131165936;
		public static final int px_to_dip_750 = 2131165937;
		public static final int px_to_dip_751 = 2131165938;
		public static final int px_to_dip_752 = 2131165939;
		public static final int px_to_dip_753 = 2131165940;
		public static final int px_to_dip_754 = 2131165941;
		public static final int px_to_dip_755 = 2131165942;
		public static final int px_to_dip_756 = 2131165943;
		public static final int px_to_dip_757 = 2131165944;
		public static final int px_to_dip_758 = 2131165945;
		public static final int px_to_dip_759 = 2131165946;
		public static final int px_to_dip_76 = 2131165947;
		public static final int px_to_dip_760 = 2131165948;
		public static final int px_to_dip_761 = 2131165949;
		public static final int px_to_dip_762 = 2131165950;
		public static final int px_to_dip_763 = 2131165951;
		public static final int px_to_dip_764 = 2131165952;
		public static final int px_to_dip_765 = 2131165953;
		public static final int px_to_dip_766 = 2131165954;
		public static final int px_to_dip_767 = 2131165955;
		public static final int px_to_dip_768 = 2131165956;
		public static final int px_to_dip_769 = 2131165957;
		public static final int px_to_dip_77 = 2131165958;
		public static final int px_to_dip_770 = 2131165959;
		public static final int px_to_dip_771 = 2131165960;
		public static final int px_to_dip_772 = 2131165961;
		public static final int px_to_dip_773 = 2131165962;
		public static final int px_to_dip_774 = 2131165963;
		public static final int px_to_dip_775 = 2131165964;
		public static final int px_to_dip_776 = 2131165965;
		public static final int px_to_dip_777 = 2131165966;
		public static final int px_to_dip_778 = 2131165967;
		public static final int px_to_dip_779 = 2131165968;
		public static final int px_to_dip_78 = 2131165969;
		public static final int px_to_dip_780 = 2131165970;
		public static final int px_to_dip_781 = 2131165971;
		public static final int px_to_dip_782 = 2131165972;
		public static final int px_to_dip_783 = 2131165973;
		public static final int px_to_dip_784 = 2131165974;
		public static final int px_to_dip_785 = 2131165975;
		public static final int px_to_dip_786 = 2131165976;
		public static final int px_to_dip_787 = 2131165977;
		public static final int px_to_dip_788 = 2131165978;
		public static final int px_to_dip_789 = 2131165979;
		public static final int px_to_dip_79 = 2131165980;
		public static final int px_to_dip_790 = 2131165981;
		public static final int px_to_dip_791 = 2131165982;
		public static final int px_to_dip_792 = 2131165983;
		public static final int px_to_dip_793 = 2131165984;
		public static final int px_to_dip_794 = 2131165985;
		public static final int px_to_dip_795 = 2131165986;
		public static final int px_to_dip_796 = 2131165987;
		public static final int px_to_dip_797 = 2131165988;
		public static final int px_to_dip_798 = 2131165989;
		public static final int px_to_dip_799 = 2131165990;
		public static final int px_to_dip_8 = 2131165991;
		public static final int px_to_dip_80 = 2131165992;
		public static final int px_to_dip_800 = 2131165993;
		public static final int px_to_dip_801 = 2131165994;
		public static final int px_to_dip_802 = 2131165995;
		public static final int px_to_dip_803 = 2131165996;
		public static final int px_to_dip_804 = 2131165997;
		public static final int px_to_dip_805 = 2131165998;
		public static final int px_to_dip_806 = 2131165999;
		public static final int px_to_dip_807 = 2131166000;
		public static final int px_to_dip_808 = 2131166001;
		public static final int px_to_dip_809 = 2131166002;
		public static final int px_to_dip_81 = 2131166003;
		public static final int px_to_dip_810 = 2131166004;
		public static final int px_to_dip_811 = 2131166005;
		public static final int px_to_dip_812 = 2131166006;
		public static final int px_to_dip_813 = 2131166007;
		public static final int px_to_dip_814 = 2131166008;
		public static final int px_to_dip_815 = 2131166009;
		public static final int px_to_dip_816 = 2131166010;
		public static final int px_to_dip_817 = 2131166011;
		public static final int px_to_dip_818 = 2131166012;
		public static final int px_to_dip_819 = 2131166013;
		public static final int px_to_dip_82 = 2131166014;
		public static final int px_to_dip_820 = 2131166015;
		public static final int px_to_dip_821 = 2131166016;
		public static final int px_to_dip_822 = 2131166017;
		public static final int px_to_dip_823 = 2131166018;
		public static final int px_to_dip_824 = 2131166019;
		public static final int px_to_dip_825 = 2131166020;
		public static final int px_to_dip_826 = 2131166021;
		public static final int px_to_dip_827 = 2131166022;
		public static final int px_to_dip_828 = 2131166023;
		public static final int px_to_dip_829 = 2131166024;
		public static final int px_to_dip_83 = 2131166025;
		public static final int px_to_dip_830 = 2131166026;
		public static final int px_to_dip_831 = 2131166027;
		public static final int px_to_dip_832 = 2131166028;
		public static final int px_to_dip_833 = 2131166029;
		public static final int px_to_dip_834 = 2131166030;
		public static final int px_to_dip_835 = 2131166031;
		public static final int px_to_dip_836 = 2131166032;
		public static final int px_to_dip_837 = 2131166033;
		public static final int px_to_dip_838 = 2131166034;
		public static final int px_to_dip_839 = 2131166035;
		public static final int px_to_dip_84 = 2131166036;
		public static final int px_to_dip_840 = 2131166037;
		public static final int px_to_dip_841 = 2131166038;
		public static final int px_to_dip_842 = 2131166039;
		public static final int px_to_dip_843 = 2131166040;
		public static final int px_to_dip_844 = 2131166041;
		public static final int px_to_dip_845 = 2131166042;
		public static final int px_to_dip_846 = 2131166043;
		public static final int px_to_dip_847 = 2131166044;
		public static final int px_to_dip_848 = 2131166045;
		public static final int px_to_dip_849 = 2131166046;
		public static final int px_to_dip_85 = 2131166047;
		public static final int px_to_dip_86 = 2131166048;
		public static final int px_to_dip_87 = 2131166049;
		public static final int px_to_dip_88 = 2131166050;
		public static final int px_to_dip_89 = 2131166051;
		public static final int px_to_dip_9 = 2131166052;
		public static final int px_to_dip_90 = 2131166053;
		public static final int px_to_dip_91 = 2131166054;
		public static final int px_to_dip_92 = 2131166055;
		public static final int px_to_dip_93 = 2131166056;
		public static final int px_to_dip_94 = 2131166057;
		public static final int px_to_dip_95 = 2131166058;
		public static final int px_to_dip_96 = 2131166059;
		public static final int px_to_dip_97 = 2131166060;
		public static final int px_to_dip_98 = 2131166061;
		public static final int px_to_dip_99 = 2131166062;
		public static final int px_to_sp_18 = 2131166063;
		public static final int px_to_sp_21 = 2131166064;
		public static final int px_to_sp_22 = 2131166065;
		public static final int px_to_sp_23 = 2131166066;
		public static final int px_to_sp_24 = 2131166067;
		public static final int px_to_sp_26 = 2131166068;
		public static final int qutotation_left = 2131166069;
		public static final int qutotation_rigth = 2131166070;
		public static final int select_item = 2131166071;
		public static final int separation_large = 2131166072;
		public static final int separation_normal = 2131166073;
		public static final int separation_small = 2131166074;
		public static final int separation_x_large = 2131166075;
		public static final int separation_x_small = 2131166076;
		public static final int separation_xx_large = 2131166077;
		public static final int separation_xx_small = 2131166078;
		public static final int separation_xxxX_large = 2131166079;
		public static final int separation_xxxXx_large = 2131166080;
		public static final int separation_xxx_large = 2131166081;
		public static final int separation_xxx_small = 2131166082;
		public static final int small = 2131166083;
		public static final int sub_title = 2131166084;
		public static final int title = 2131166085;
		public static final int umeng_socialize_pad_window_height = 2131166086;
		public static final int umeng_socialize_pad_window_width = 2131166087;
		public static final int x_large = 2131166088;
		public static final int x_small = 2131166089;
		public static final int xx_large = 2131166090;
		public static final int xx_small = 2131166091;
		public static final int xxx_large = 2131166092;
	}

	public static final class color {
		public static final int app_black_semitransparent = 0x7f0a0004;
		public static final int app_background = 0x7f0a0003;
		public static final int app_theme = 0x7f0a0008;
		public static final int app_theme_pressed = 0x7f0a0009;
		public static final int app_theme_unable = 0x7f0a000a;
		public static final int app_content = 0x7f0a0005;
		public static final int app_content_pressed = 0x7f0a0006;
		public static final int app_content_unable = 0x7f0a0007;
		public static final int white_bg = 0x7f0a006d;
		public static final int gray_brand = 0x7f0a003b;
		public static final int black = 0x7f0a0011;
		public static final int gold = 0x7f0a0039;
		public static final int yellow = 0x7f0a006f;


		public static final int grey = 0x7f0a003c;
		public static final int red = 0x7f0a0053;
		public static final int white = 0x7f0a006c;
		public static final int gray = 0x7f0a003a;

		public static final int afont_color_sliver=0x7f0a0001;//浅灰色
		public static final int afont_color_white=0x7f0a0002;//白色
		public static final int aFont_color_aaaaaa = 0x7f0a0000;//浅灰色




		public static final int bFont_color_bab6b2=0x7f0a000b;
		public static final int background_tab_pressed=0x7f0a000c;

		public static final int cFont_color_cccccc=0x7f0a0017;
		public static final int tFont_color_333333 = 0x7f0a0059;
		public static final int tFont_color_343331 = 0x7f0a005a;//深灰
		public static final int tbg_wallet_black = 0x7f0a005b;
		public static final int sFont_color_666666 = 0x7f0a0057;//灰色
		public static final int nfont_color_9999 = 0x7f0a003e;


		public static final int eFont_color_eabc6f = 0x7f0a0030;


		public static final int dFont_color_dddddd = 0x7f0a002e;
		public static final int dividing_line_colorD = 0x7f0a002f;
		public static final int quotation_channel_list_text = 0x7f0a0043;
		public static final int font_black = 0x7f0a0035;
		public static final int quotation_grid_text = 0x7f0a004f;
		public static final int quotation_gridBrand_text = 0x7f0a004e;

		public static final int fFont_color_ff7800 = 0x7f0a0033;
		public static final int blue=0x7f0a0013;
		public static final int province_line_border=0x7f0a0040;


		public static final int fFont_color_ffffff = 0x7f0a0034;

		public static final int quotation_detail_name_text = 0x7f0a0047;
		public static final int quotation_detail_price_name_text = 0x7f0a004b;
		public static final int quotation_detail_pricestroeName_text = 0x7f0a004d;
		public static final int quotation_detail_business_name_text = 0x7f0a0045;
		public static final int quotation_detail_pinjia_text = 0x7f0a0049;
		public static final int quotation_detail_pinjia_time_text = 0x7f0a004a;
		public static final int quotation_detail_pinjia_content_text = 0x7f0a0048;
		public static final int quotation_detail_business_address_text = 0x7f0a0044;
		public static final int quotation_detail_money_text = 0x7f0a0046;
		public static final int quotation_money_text = 0x7f0a0052;
		public static final int quotation_love_text = 0x7f0a0050;

		public static final int quotation_menu_text=0x7f0a0051;

		public static final int quotation_detail_pricedetail_text = 0x7f0a004c;
		public static final int cube_mints_base_font_color = 0x7f0a0028;
		public static final int cube_mints_white = 0x7f0a002d;
		public static final int cube_mints_main_color = 0x7f0a002c;
		public static final int cube_mints_666666 = 0x7f0a0025;
		public static final int cube_mints_f1f1f1 = 0x7f0a002b;

		public static final int basic_alpha_white = 0x7f0a000d;
		public static final int basic_border_color = 0x7f0a000e;

		public static final int black_overlay = 0x7f0a0012;

		public static final int pull_refresh_textview = 0x7f0a0041;

		public static final int card_shadow = 0x7f0a0018;

		public static final int white_overlay = 0x7f0a006e;

		public static final int transparent = 0x7f0a005e;
		public static final int btn_sel = 0x7f0a0016;
		public static final int empty_color = 0x7f0a0031;
		public static final int bg_color_grey = 0x7f0a000f;

		public static final int text_tis=0x7f0a005c;
		public static final int font_red=0x7f0a0038;
		public static final int fFont_color_cfff4e2=0x7f0a0032;
		public static final int refresh_time= 0x7f0a0055;
		public static final int refresh_tips= 0x7f0a0056;

		public static final int font_gray = 0x7f0a0036;
		public static final int font_hint=0x7f0a0037;
		public static final int  lucency_white=0x7f0a003d;

		public static final int bg_sel=0x7f0a0010;
		public static final int text_white = 0x7f0a005d;
		public static final int purple_coupon = 0x7f0a0042;
		public static final int red_coupon = 0x7f0a0054;
		public static final int shallow_red_coupon = 0x7f0a0058;
		public static final int brown_coupon = 0x7f0a0015;
		public static final int blue_coupon = 0x7f0a0014;
		public static final int out_date_coupon = 0x7f0a003f;
		/** umeng_share */
		public static final int umeng_socialize_text_title = 0x7f0a0069;
		public static final int umeng_socialize_text_ucenter = 0x7f0a006a;
		public static final int umeng_socialize_color_group = 0x7f0a005f;
				public static final int umeng_socialize_ucenter_bg = 0x7f0a006b;
		public static final int umeng_socialize_list_item_textcolor = 0x7f0a0065;
		public static final int umeng_socialize_comments_bg = 0x7f0a0060;
		public static final int umeng_socialize_divider = 0x7f0a0061;
		public static final int umeng_socialize_edit_bg = 0x7f0a0062;
		public static final int umeng_socialize_grid_divider_line = 0x7f0a0063;
		public static final int umeng_socialize_list_item_bgcolor = 0x7f0a0064;
		public static final int umeng_socialize_text_friends_list = 0x7f0a0066;
		public static final int umeng_socialize_text_share_content = 0x7f0a0067;
		public static final int umeng_socialize_text_time = 0x7f0a0068;

		public static final int cube_mints_app_base_background = 0x7f0a0027;
		public static final int cube_mints_999999 = 0x7f0a0026;
		public static final int cube_mints_333333 = 0x7f0a0023;
		public static final int cube_mints_4d90fe = 0x7f0a0024;
		public static final int cube_mints_cccccc = 0x7f0a002a;
		public static final int cube_mints_black = 0x7f0a0029;
				public static final int cube_holo_green_dark = 0x7f0a001c;
		public static final int cube_holo_red_dark = 0x7f0a0021;
		public static final int cube_holo_orange_dark = 0x7f0a001e;
		public static final int cube_holo_green_light = 0x7f0a001d;
		public static final int cube_holo_red_light = 0x7f0a0022;
		public static final int cube_holo_orange_light = 0x7f0a001f;
		public static final int cube_holo_purple = 0x7f0a0020;
		public static final int cube_holo_blue_dark = 0x7f0a001a;
		public static final int cube_holo_blue_light = 0x7f0a001b;
		public static final int cube_holo_blue_bright = 0x7f0a0019;
	}

	public static final class bool {
		public static final int ga_autoActivityTracking = 0x7f090000;
		public static final int ga_reportUncaughtExceptions = 0x7f090001;
	}

	public static final class attr {
		public static final int alignmentMode = 0x7f010008;

		public static final int columnCount = 0x7f010006;
		public static final int columnOrderPreserved = 0x7f01000a;
		public static final int contentView = 0x7f01002f;
		public static final int dot_radius = 0x7f010000;
		public static final int dot_selected_color = 0x7f010003;
		public static final int dot_span = 0x7f010001;
		public static final int dot_unselected_color = 0x7f010002;
		public static final int headerView = 0x7f01002e;
		public static final int isHeadParallax = 0x7f01002a;
		public static final int isHeaderParallax = 0x7f010031;
		public static final int layout_column = 0x7f01000e;
		public static final int layout_columnSpan = 0x7f01000f;
		public static final int layout_columnWeight = 0x7f010010;
		public static final int layout_gravity = 0x7f010011;
		public static final int layout_row = 0x7f01000b;
		public static final int layout_rowSpan = 0x7f01000c;
		public static final int layout_rowWeight = 0x7f01000d;

		public static final int listHeadView = 0x7f010029;
		public static final int more_action_dot_color = 0x7f010014;
		public static final int more_action_dot_radius = 0x7f010012;
		public static final int more_action_dot_span = 0x7f010013;
		public static final int orientation = 0x7f010004;
		public static final int pstsDividerColor = 0x7f010017;
		public static final int pstsDividerPadding = 0x7f01001a;
		public static final int pstsIndicatorColor = 0x7f010015;
		public static final int pstsIndicatorHeight = 0x7f010018;
		public static final int pstsScrollOffset = 0x7f01001c;
		public static final int pstsShouldExpand = 0x7f01001e;
		public static final int pstsTabBackground = 0x7f01001d;
		public static final int pstsTabPaddingLeftRight = 0x7f01001b;
		public static final int pstsTextAllCaps = 0x7f01001f;
		public static final int pstsUnderlineColor = 0x7f010016;
		public static final int pstsUnderlineHeight = 0x7f010019;
		public static final int ptr_content = 0x7f010022;
		public static final int ptr_duration_to_close = 0x7f010025;
		public static final int ptr_duration_to_close_header = 0x7f010026;
		public static final int ptr_header = 0x7f010021;
		public static final int ptr_keep_header_when_refresh = 0x7f010028;
		public static final int ptr_pull_to_fresh = 0x7f010027;
		public static final int ptr_ratio_of_header_height_to_refresh = 0x7f010024;
		public static final int ptr_resistance = 0x7f010023;
		public static final int ptr_rotate_ani_time = 0x7f010020;
		public static final int rowCount = 0x7f010005;
		public static final int rowOrderPreserved = 0x7f010009;
		public static final int scrollContentView = 0x7f01002c;
		public static final int scrollHeadView = 0x7f01002b;
		public static final int scrollZoomView = 0x7f01002d;
		public static final int scrollheaderframe_conent_container = 0x7f010033;
		public static final int scrollheaderframe_disable = 0x7f010035;
		public static final int scrollheaderframe_footer = 0x7f010034;
		public static final int scrollheaderframe_header = 0x7f010032;
		public static final int slider_banner_indicator = 0x7f010036;
		public static final int slider_banner_pager = 0x7f010037;
		public static final int slider_banner_time_interval = 0x7f010038;
		public static final int swipeActionLeft = 0x7f010041;
		public static final int swipeActionRight = 0x7f010042;
		public static final int swipeAnimationTime = 0x7f01003a;
		public static final int swipeBackView = 0x7f01003f;
		public static final int swipeCloseAllItemsWhenMoveList = 0x7f01003d;
		public static final int swipeDrawableChecked = 0x7f010043;
		public static final int swipeDrawableUnchecked = 0x7f010044;
		public static final int swipeFrontView = 0x7f01003e;
		public static final int swipeMode = 0x7f010040;
		public static final int swipeOffsetLeft = 0x7f01003b;
		public static final int swipeOffsetRight = 0x7f01003c;
		public static final int swipeOpenOnLongPress = 0x7f010039;
		public static final int useDefaultMargins = 0x7f010007;
		public static final int zoomView = 0x7f010030;
	}
	public static final class animator {
		public static final int fragment_bottom_enter = 0x7f050000;
		public static final int fragment_bottom_exit = 0x7f050001;
		public static final int fragment_up_enter = 0x7f050002;
		public static final int fragment_up_exit = 0x7f050003;
	}

	public static final class anim {
		public static final int anim_fade_in = 0x7f040000;
		public static final int anim_fade_out = 0x7f040001;
		public static final int dialog_bottom_enter = 0x7f040002;
		public static final int dialog_bottom_exit = 0x7f040003;
		public static final int dialog_bottom_fixed_enter = 0x7f040004;
		public static final int dialog_bottom_fixed_exit = 0x7f040005;
		public static final int dialog_sel_meal_bottom_fixed_exit = 0x7f040006;
		public static final int dialog_set_meal_bottom_enter = 0x7f040007;
		public static final int down_to_up_slide_in_from_bottom = 0x7f040008;
		public static final int down_to_up_slide_out_from_bottom = 0x7f040009;
		public static final int fade_in_center = 0x7f04000a;
		public static final int fade_out_center = 0x7f04000b;
		public static final int grow_from_bottom = 0x7f04000c;
		public static final int grow_from_top = 0x7f04000d;
		public static final int grow_from_topleft_to_bottomright = 0x7f04000e;
		public static final int pophidden_anim = 0x7f04000f;
		public static final int popshow_anim = 0x7f040010;
		public static final int shrink_from_bottom = 0x7f040011;
		public static final int shrink_from_bottomright_to_topleft = 0x7f040012;
		public static final int shrink_from_top = 0x7f040013;
		public static final int slide_in_bottom = 0x7f040014;
		public static final int slide_in_top = 0x7f040015;
		public static final int slide_out_bottom = 0x7f040016;
		public static final int slide_out_top = 0x7f040017;
		public static final int umeng_socialize_fade_in = 0x7f040018;
		public static final int umeng_socialize_fade_out = 0x7f040019;
		public static final int umeng_socialize_shareboard_animation_in = 0x7f04001a;
		public static final int umeng_socialize_shareboard_animation_out = 0x7f04001b;
		public static final int umeng_socialize_slide_in_from_bottom = 0x7f04001c;
		public static final int umeng_socialize_slide_out_from_bottom = 0x7f04001d;
		public static final int up_to_down_slide_in_from_bottom = 0x7f04001e;
		public static final int up_to_down_slide_out_from_bottom = 0x7f04001f;
		public static final int zoom_in = 0x7f040020;
		public static final int zoom_out = 0x7f040021;
	}

}
