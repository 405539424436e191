package com.github.elberia.colorpickerview;

public final class R {
    public static final class attr {
        /**  Spots Dialog attrs
         */
        public static final int DialogSpotColor = 2130771970;
        public static final int DialogSpotCount = 2130771971;
        public static final int DialogTitleAppearance = 2130771968;
        public static final int DialogTitleText = 2130771969;
        /**  color picker attrs
         */
        public static final int alphaChannelText = 2130771973;
        public static final int alphaChannelVisible = 2130771972;
        public static final int borderColor = 2130771975;
        public static final int sliderColor = 2130771974;
    }
    public static final class color {
        public static final int spots_dialog_color = 2130968576;
    }
    public static final class dimen {
        /**  Dialog
         */
        public static final int colorpickerview__dialog_preview_height;
        public static final int colorpickerview__dialog_preview_width;
        public static final int colorpickerview__required_padding = 2131034117;
        public static final int progress_margin = 2131034115;
        public static final int progress_width = 2131034116;
        /**  Spots Dialog
         */
        public static final int spot_size = 2131034112;
        public static final int title_margin = 2131034113;
        public static final int title_padding = 2131034114;

        static {
            colorpickerview__dialog_preview_width = 2131034118;
            colorpickerview__dialog_preview_height = 2131034119;
        }
    }
    /**  Drawables
     */
    public static final class drawable {
        public static final int add_frame = 2130837504;
        public static final int add_geometry = 2130837505;
        public static final int animation = 2130837506;
        public static final int box_icon = 2130837507;
        public static final int collapse = 2130837508;
        public static final int colorpickerview__btn_background = 2130837509;
        public static final int colorpickerview__btn_background_pressed = 2130837510;
        public static final int cone_icon = 2130837511;
        public static final int cylinder_icon = 2130837512;
        public static final int delete = 2130837513;
        public static final int detach_submesh = 2130837514;
        public static final int details = 2130837515;
        /** Spots Dialog
         */
        public static final int dmax_spots_spot = 2130837516;
        public static final int done = 2130837517;
        public static final int down = 2130837518;
        public static final int edit_transformation = 2130837519;
        public static final int error_icon = 2130837520;
        public static final int expand = 2130837521;
        public static final int expansion = 2130837522;
        public static final int extract = 2130837523;
        public static final int fail = 2130837524;
        public static final int frame1 = 2130837525;
        public static final int frame2 = 2130837526;
        public static final int frame3 = 2130837527;
        public static final int frame4 = 2130837528;
        public static final int frame5 = 2130837529;
        public static final int frame6 = 2130837530;
        public static final int frame7 = 2130837531;
        public static final int frame_icon = 2130837532;
        public static final int fsm_folder = 2130837533;
        public static final int fsm_unknown = 2130837534;
        public static final int hollow_cylinder_icon = 2130837535;
        public static final int ic_contact = 2130837536;
        public static final int ic_done = 2130837537;
        public static final int ic_fail = 2130837538;
        public static final int ic_launcher = 2130837539;
        public static final int ic_settings = 2130837540;
        public static final int img_dff = 2130837541;
        public static final int left = 2130837542;
        public static final int material = 2130837543;
        public static final int next = 2130837544;
        public static final int pause = 2130837545;
        public static final int play = 2130837546;
        public static final int previus = 2130837547;
        public static final int rectangle_icon = 2130837548;
        public static final int rename = 2130837549;
        public static final int replace = 2130837550;
        public static final int reset_icon = 2130837551;
        public static final int right = 2130837552;
        public static final int show_material = 2130837553;
        public static final int sphere_icon = 2130837554;
        public static final int texture = 2130837555;
        public static final int torus = 2130837556;
        public static final int triangle_icon = 2130837557;
        public static final int up = 2130837558;
        public static final int vertex_icon = 2130837559;
    }
    /**  Ids
     */
    public static final class id {
        public static final int CPVOut = 2131230761;
        public static final int btnDetachOk = 2131230784;
        public static final int btnStart = 2131230773;
        public static final int btncancel = 2131230743;
        public static final int btnok = 2131230742;
        public static final int btnsave = 2131230752;
        public static final int cbReflection = 2131230768;
        public static final int cbSpecular = 2131230767;
        public static final int cbTexture = 2131230765;
        public static final int cbcloses = 2131230732;
        public static final int cbitem = 2131230754;
        public static final int cbloopAnim = 2131230745;
        public static final int color = 2131230763;
        /**  ColorPicker
         */
        public static final int colorpickerview__color_panel_new = 2131230722;
        public static final int colorpickerview__color_panel_old = 2131230721;
        public static final int colorpickerview__color_picker_view = 2131230720;
        public static final int colorpickerview__preference_preview_color_panel = 2131230723;
        public static final int cpvMat = 2131230771;
        public static final int deviceModel = 2131230785;
        public static final int displaySubMesh = 2131230762;
        public static final int dmax_spots_progress = 2131230776;
        public static final int etTexture = 2131230766;
        public static final int etdepth = 2131230730;
        public static final int etheight = 2131230729;
        public static final int etname = 2131230735;
        public static final int etposx = 2131230736;
        public static final int etposy = 2131230737;
        public static final int etposz = 2131230738;
        public static final int etradius = 2131230731;
        public static final int etradius1 = 2131230733;
        public static final int etradius2 = 2131230734;
        public static final int etrotx = 2131230739;
        public static final int etroty = 2131230740;
        public static final int etrotz = 2131230741;
        public static final int etsize = 2131230744;
        public static final int etwidth = 2131230728;
        public static final int fbList = 2131230750;
        public static final int fragmentSave = 2131230751;
        public static final int hola = 2131230727;
        public static final int ignoreView2 = 2131230777;
        public static final int ivAnimSplash = 2131230772;
        public static final int ivFile = 2131230748;
        public static final int iv_item = 2131230755;
        public static final int iv_toggle = 2131230774;
        public static final int lvAnim = 2131230783;
        public static final int lvBones = 2131230747;
        public static final int lvFrames = 2131230778;
        public static final int lvMaterials = 2131230764;
        public static final int lvOptions = 2131230779;
        public static final int matColor = 2131230769;
        public static final int matText = 2131230770;
        public static final int menuClose = 2131230800;
        public static final int menuContact = 2131230791;
        public static final int menuExit = 2131230801;
        public static final int menuExportDFF = 2131230793;
        public static final int menuExportIFP = 2131230794;
        public static final int menuImportDFF = 2131230795;
        public static final int menuImportIFP = 2131230796;
        public static final int menuOpen = 2131230788;
        public static final int menuRate = 2131230790;
        public static final int menuReset = 2131230792;
        public static final int menuSave = 2131230789;
        public static final int menuSettingApp = 2131230799;
        public static final int menuSettingDFF = 2131230798;
        public static final int menuSettings = 2131230797;
        public static final int node_header = 2131230724;
        public static final int node_items = 2131230725;
        public static final int rlRender = 2131230780;
        public static final int sbSpeedAnim = 2131230746;
        public static final int spot_title = 2131230775;
        public static final int switchSetting = 2131230760;
        public static final int tree_items = 2131230726;
        public static final int tvAnim = 2131230782;
        public static final int tvIndex = 2131230787;
        public static final int tvInfo = 2131230753;
        public static final int tvName = 2131230749;
        public static final int tvSettingInfo = 2131230758;
        public static final int tvSettingName = 2131230757;
        public static final int tvSettingState = 2131230759;
        public static final int tv_item = 2131230756;
        public static final int vIndex = 2131230786;
        public static final int viewMat = 2131230781;
    }
    /**  Layouts
     */
    public static final class layout {
        public static final int abc_add_box = 2130903040;
        public static final int abc_add_cone = 2130903041;
        public static final int abc_add_cylinder = 2130903042;
        public static final int abc_add_frame = 2130903043;
        public static final int abc_add_hollowcylinder = 2130903044;
        public static final int abc_add_rectangle = 2130903045;
        public static final int abc_add_sphere = 2130903046;
        public static final int abc_add_triangle = 2130903047;
        public static final int abc_anim_load = 2130903048;
        public static final int abc_anim_options = 2130903049;
        public static final int abc_file_adapter = 2130903050;
        public static final int abc_file_browser = 2130903051;
        public static final int abc_geoinfo_item = 2130903052;
        public static final int abc_item_check = 2130903053;
        public static final int abc_item_image = 2130903054;
        public static final int abc_item_image_x4 = 2130903055;
        public static final int abc_item_setting = 2130903056;
        public static final int abc_item_text = 2130903057;
        public static final int abc_mat_editor = 2130903058;
        public static final int abc_mat_item = 2130903059;
        public static final int abc_mat_picker = 2130903060;
        public static final int abc_ok_cancel_btns = 2130903061;
        public static final int abc_splash_screen = 2130903062;
        public static final int abc_treelist = 2130903063;
        public static final int colorpickerview__dialog_color_picker;
        public static final int colorpickerview__preference_preview_layout;
        public static final int dmax_spots_dialog = 2130903066;
        public static final int editor = 2130903067;
        public static final int geo_detach_item = 2130903068;

        static {
            colorpickerview__dialog_color_picker = 2130903064;
            colorpickerview__preference_preview_layout = 2130903065;
        }
    }
    /**  Menu Resource
     */
    public static final class menu {
        public static final int main = 2131296256;
    }
    /**  Strings
     */
    public static final class string {
        public static final int add_child_frame = 2131165240;
        public static final int add_child_geometry = 2131165241;
        public static final int add_error_exist = 2131165242;
        public static final int add_error_msg = 2131165243;
        public static final int anim_bones = 2131165303;
        public static final int anim_cancel = 2131165309;
        public static final int anim_loop = 2131165310;
        public static final int anim_name = 2131165307;
        public static final int anim_ok = 2131165308;
        public static final int anim_options = 2131165304;
        public static final int anim_paused = 2131165305;
        public static final int anim_running = 2131165302;
        public static final int anim_speed = 2131165311;
        public static final int anim_stopped = 2131165306;
        public static final int app_name = 2131165184;
        public static final int apply_trans = 2131165270;
        public static final int cancel = 2131165224;
        public static final int close = 2131165194;
        public static final int close_instances = 2131165227;
        public static final int close_message = 2131165228;
        public static final int cls_no = 2131165230;
        public static final int cls_yes = 2131165229;
        public static final int contact = 2131165197;
        public static final int contact_dev = 2131165211;
        public static final int delete = 2131165233;
        public static final int delete_all = 2131165235;
        public static final int deleted = 2131165232;
        public static final int detach_info = 2131165238;
        public static final int detach_submesh = 2131165291;
        public static final int dff_converted = 2131165301;
        public static final int dff_exp_install = 2131165336;
        public static final int dff_exp_ne_info = 2131165334;
        public static final int dff_exp_no_error = 2131165335;
        public static final int dff_exp_ye_info = 2131165333;
        public static final int dff_exp_yes_error = 2131165337;
        public static final int dff_inst_noa = 2131165332;
        public static final int dff_item = 2131165338;
        public static final int dff_only_dff = 2131165293;
        public static final int disable_2nd_view = 2131165353;
        public static final int disbled = 2131165202;
        public static final int down_txd = 2131165331;
        public static final int edit_transform = 2131165286;
        public static final int edited = 2131165268;
        public static final int error_corrupt = 2131165297;
        public static final int error_exceed_limits = 2131165299;
        public static final int error_isInvalidDff = 2131165295;
        public static final int error_isInvalidTriangle = 2131165294;
        public static final int error_no_mats = 2131165298;
        public static final int error_not_convert = 2131165300;
        public static final int error_title = 2131165296;
        public static final int error_update = 2131165245;
        public static final int exit = 2131165200;
        public static final int exp_dff_atomics = 2131165216;
        public static final int exp_dff_framelist = 2131165214;
        public static final int exp_dff_geometry = 2131165215;
        public static final int exp_finished = 2131165225;
        public static final int exp_ifp = 2131165221;
        public static final int exp_obj_error = 2131165254;
        public static final int exp_obj_error_io = 2131165251;
        public static final int exp_obj_error_oom = 2131165252;
        public static final int exp_obj_error_too = 2131165253;
        public static final int export = 2131165190;
        public static final int extract = 2131165275;
        public static final int fb_export = 2131165186;
        public static final int file_not_exist = 2131165203;
        public static final int finish = 2131165220;
        public static final int frame_add = 2131165265;
        public static final int frame_info = 2131165272;
        public static final int frame_name = 2131165281;
        public static final int frame_options = 2131165274;
        public static final int geo_details = 2131165288;
        public static final int geo_info = 2131165271;
        public static final int geo_normals = 2131165289;
        public static final int geo_options = 2131165273;
        public static final int geo_replaced = 2131165292;
        public static final int geo_split = 2131165290;
        public static final int geo_to_frame = 2131165266;
        public static final int geo_to_geometry = 2131165267;
        public static final int geo_vertexs = 2131165287;
        public static final int geometry_name = 2131165282;
        public static final int has_normals = 2131165284;
        public static final int has_texture_coords = 2131165283;
        public static final int hello_world = 2131165185;
        public static final int help = 2131165198;
        public static final int imp_dff_atomics = 2131165219;
        public static final int imp_dff_framelist = 2131165217;
        public static final int imp_dff_geometry = 2131165218;
        public static final int imp_finished = 2131165226;
        public static final int imp_ifp = 2131165222;
        public static final int import_s = 2131165191;
        public static final int information = 2131165212;
        public static final int init = 2131165213;
        public static final int install_dff = 2131165239;
        public static final int main = 2131165187;
        public static final int mat_editor = 2131165255;
        public static final int mat_ext = 2131165261;
        public static final int mat_no_tex = 2131165262;
        public static final int mat_pick_color = 2131165260;
        public static final int mat_reflection = 2131165259;
        public static final int mat_show_geo = 2131165257;
        public static final int mat_specular = 2131165258;
        public static final int mat_texture = 2131165256;
        public static final int more_options = 2131165277;
        public static final int move_cam_second = 2131165351;
        public static final int move_view_second = 2131165352;
        public static final int no_delete_geometry = 2131165234;
        public static final int num_materials = 2131165280;
        public static final int num_triangles = 2131165279;
        public static final int num_vert = 2131165278;
        public static final int obj_add = 2131165319;
        public static final int obj_box = 2131165312;
        public static final int obj_closed = 2131165327;
        public static final int obj_cone = 2131165318;
        public static final int obj_cylinder = 2131165313;
        public static final int obj_depth = 2131165322;
        public static final int obj_height = 2131165321;
        public static final int obj_hollow_cylinder = 2131165314;
        public static final int obj_item = 2131165339;
        public static final int obj_radius = 2131165323;
        public static final int obj_radius_b = 2131165329;
        public static final int obj_radius_i = 2131165324;
        public static final int obj_radius_o = 2131165325;
        public static final int obj_radius_t = 2131165328;
        public static final int obj_rect = 2131165316;
        public static final int obj_size = 2131165326;
        public static final int obj_sphere = 2131165315;
        public static final int obj_tri = 2131165317;
        public static final int obj_width = 2131165320;
        public static final int object = 2131165188;
        public static final int objects = 2131165189;
        public static final int ok = 2131165223;
        public static final int only_dff = 2131165354;
        public static final int open = 2131165192;
        public static final int optimize = 2131165236;
        public static final int optimized = 2131165237;
        public static final int position = 2131165263;
        public static final int ram_512 = 2131165249;
        public static final int ram_out_of_memory = 2131165250;
        public static final int rate = 2131165196;
        public static final int recent_open = 2131165247;
        public static final int rename = 2131165231;
        public static final int replace = 2131165276;
        public static final int reset_cam = 2131165195;
        public static final int resources = 2131165244;
        public static final int rotation = 2131165264;
        public static final int save = 2131165193;
        public static final int select_obj = 2131165269;
        public static final int send = 2131165210;
        public static final int setting_app = 2131165209;
        public static final int setting_autosave = 2131165201;
        public static final int setting_dff = 2131165208;
        public static final int settings = 2131165199;
        public static final int show_materials = 2131165285;
        public static final int start = 2131165330;
        public static final int toast_info = 2131165246;
        public static final int txd_info = 2131165206;
        public static final int txd_msg = 2131165207;
        public static final int view_back = 2131165346;
        public static final int view_bottom = 2131165350;
        public static final int view_error = 2131165340;
        public static final int view_front = 2131165345;
        public static final int view_left = 2131165347;
        public static final int view_main = 2131165343;
        public static final int view_not_available = 2131165341;
        public static final int view_options = 2131165342;
        public static final int view_right = 2131165348;
        public static final int view_second = 2131165344;
        public static final int view_top = 2131165349;
        public static final int wait = 2131165204;
        public static final int wait_model = 2131165205;
        public static final int welcome = 2131165248;
    }
    /**  Styles
     */
    public static final class style {
        public static final int AppTheme = 2131099649;
        public static final int SpotsDialogDefault = 2131099648;
        /**  Tree
         */
        public static final int TreeNodeStyle = 2131099652;
        public static final int colorpickerview__ColorPickerViewStyle = 2131099650;
        public static final int colorpickerview__PickerDialogButtonStyle = 2131099651;
    }
    /**  Styleable Attributes
     */
    public static final class styleable {
        public static final int Dialog_DialogSpotColor = 2;
        public static final int Dialog_DialogSpotCount = 3;
        public static final int Dialog_DialogTitleAppearance = 0;
        public static final int Dialog_DialogTitleText = 1;
        public static final int[] colorpickerview__ColorPickerView;
        public static final int colorpickerview__ColorPickerView_alphaChannelText = 1;
        public static final int colorpickerview__ColorPickerView_alphaChannelVisible = 0;
        public static final int colorpickerview__ColorPickerView_borderColor = 3;
        public static final int colorpickerview__ColorPickerView_sliderColor = 2;
        public static final int[] Dialog;

        static {
            Dialog = new int[]{2130771968, 2130771969, 2130771970, 2130771971};
            colorpickerview__ColorPickerView = new int[]{2130771972, 2130771973, 2130771974, 2130771975};
        }
    }
}
