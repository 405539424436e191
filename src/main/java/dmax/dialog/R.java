package dmax.dialog;

public final class R {
    public static final class attr {
        /**  Title text style 
         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:]<i>type</i>:<i>name</i></code>".
         <p>May be one of the following constant values.</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         <tr><td><code>null</code></td><td>-1</td><td>  Title text style </td></tr>
         </table>

         @attr name dmax:DialogTitleAppearance
         */
        public static final int DialogTitleAppearance = 0x7f010000;
        /**  Title text 
         <p>Must be a string value, using '\\;' to escape characters such as '\\n' or '\\uxxxx' for a unicode character;
         <p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:]<i>type</i>:<i>name</i></code>".
         @attr name dmax:DialogTitleText
         */
        public static final int DialogTitleText = 0x7f010001;
        /**  Spot color 
         <p>This may be a reference to a color resource in the form
         "<code>@[<i>package</i>:]color/<i>name</i></code>" or
         "<code>@android:color/<i>name</i></code>".
         <p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:]<i>type</i>:<i>name</i></code>".
         @attr name dmax:DialogSpotColor
         */
        public static final int DialogSpotColor = 0x7f010002;
        /**  Spot count 
         <p>Must be an integer value, such as "<code>100</code>".
         <p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:]<i>type</i>:<i>name</i></code>".
         @attr name dmax:DialogSpotCount
         */
        public static final int DialogSpotCount = 0x7f010003;
        /**  Indicates that this ColorPickerView will include an alpha
             slider item, to manipulate the alpha channel of the displayed color. 
             <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
             <p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
             or to a theme attribute in the form "<code>?[<i>package</i>:]<i>type</i>:<i>name</i></code>".
             @attr name dmax:alphaChannelVisible
         */
        public static final int alphaChannelVisible = 0x7f010004;
        /**  Controls the label used to label the alpha channel slider. 
             <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
             or to a theme attribute in the form "<code>?[<i>package</i>:]<i>type</i>:<i>name</i></code>".
             @attr name dmax:alphaChannelText
         */
        public static final int alphaChannelText = 0x7f010005;
        /**  Sets the color of the alpha and color sliders. 
             <p>This may be a reference to a color resource in the form
             "<code>@[<i>package</i>:]color/<i>name</i></code>" or
             "<code>@android:color/<i>name</i></code>".
             <p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
             or to a theme attribute in the form "<code>?[<i>package</i>:]<i>type</i>:<i>name</i></code>".
             @attr name dmax:sliderColor
         */
        public static final int sliderColor = 0x7f010006;
        /**  Set the color used to draw a border around each of the
             rectangular elements of this picker, and the elements in the
             ColorPreference.
             <p>This may be a reference to a color resource in the form
             "<code>@[<i>package</i>:]color/<i>name</i></code>" or
             "<code>@android:color/<i>name</i></code>".
             <p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
             or to a theme attribute in the form "<code>?[<i>package</i>:]<i>type</i>:<i>name</i></code>".
             @attr name dmax:borderColor
         */
        public static final int borderColor = 0x7f010007;
    }
    public static final class drawable {
        public static final int add_frame = 0x7f020000;
        public static final int add_geometry = 0x7f020001;
        public static final int animation = 0x7f020002;
        public static final int box_icon = 0x7f020003;
        public static final int collapse = 0x7f020004;
        /**  Drawable for button  
@drawable colorpickerview__btn_background 
@drawable colorpickerview__btn_background_pressed 
         */
        public static final int colorpickerview__btn_background = 0x7f020005;
        public static final int colorpickerview__btn_background_pressed = 0x7f020006;
        public static final int cone_icon = 0x7f020007;
        public static final int cylinder_icon = 0x7f020008;
        public static final int delete = 0x7f020009;
        public static final int detach_submesh = 0x7f02000a;
        public static final int details = 0x7f02000b;
        public static final int dmax_spots_spot = 0x7f02000c;
        public static final int done = 0x7f02000d;
        public static final int down = 0x7f02000e;
        public static final int edit_transformation = 0x7f02000f;
        public static final int error_icon = 0x7f020010;
        public static final int expand = 0x7f020011;
        public static final int expansion = 0x7f020012;
        public static final int extract = 0x7f020013;
        public static final int fail = 0x7f020014;
        public static final int frame1 = 0x7f020015;
        public static final int frame2 = 0x7f020016;
        public static final int frame3 = 0x7f020017;
        public static final int frame4 = 0x7f020018;
        public static final int frame5 = 0x7f020019;
        public static final int frame6 = 0x7f02001a;
        public static final int frame7 = 0x7f02001b;
        public static final int frame_icon = 0x7f02001c;
        public static final int fsm_folder = 0x7f02001d;
        public static final int fsm_unknown = 0x7f02001e;
        public static final int hollow_cylinder_icon = 0x7f02001f;
        public static final int ic_contact = 0x7f020020;
        public static final int ic_done = 0x7f020021;
        public static final int ic_fail = 0x7f020022;
        public static final int ic_launcher = 0x7f020023;
        public static final int ic_settings = 0x7f020024;
        public static final int img_dff = 0x7f020025;
        public static final int left = 0x7f020026;
        public static final int material = 0x7f020027;
        public static final int next = 0x7f020028;
        public static final int pause = 0x7f020029;
        public static final int play = 0x7f02002a;
        public static final int previus = 0x7f02002b;
        public static final int rectangle_icon = 0x7f02002c;
        public static final int rename = 0x7f02002d;
        public static final int replace = 0x7f02002e;
        public static final int reset_icon = 0x7f02002f;
        public static final int right = 0x7f020030;
        public static final int show_material = 0x7f020031;
        public static final int sphere_icon = 0x7f020032;
        public static final int texture = 0x7f020033;
        public static final int torus = 0x7f020034;
        public static final int triangle_icon = 0x7f020035;
        public static final int up = 0x7f020036;
        public static final int vertex_icon = 0x7f020037;
    }
    public static final class id {
        /**  Text view which shows color picker views as a hexadecimal
             uint. 
         */
        public static final int CPVOut = 0x7f080029;
        /**  The current / new color panel. 
         */
        public static final int colorpickerview__color_panel_new = 0x7f080002;
        /**  The old color panel. 
         */
        public static final int colorpickerview__color_panel_old = 0x7f080001;
        /**  Wrapping parent for the color picker view and its components. 
         */
        public static final int colorpickerview__color_picker_view = 0x7f080000;
        /**  The current / new color panel. 
         */
        public static final int colorpickerview__preference_preview_color_panel = 0x7f080003;
        public static final int spot_title = 0x7f080037;
        public static final int dmax_spots_title = 0x7f080052;
        public static final int dmax_spots_progress = 0x7f080038;
        public static final int btnStart = 0x7f080035;
        public static final int iv_toggle = 0x7f080036;
        public static final int ignoreView2 = 0x7f080039;
        public static final int lvFrames = 0x7f08003a;
        public static final int lvOptions = 0x7f08003b;
        public static final int rlRender = 0x7f08003c;
        public static final int viewMat = 0x7f08003d;
        public static final int tvAnim = 0x7f08003e;
        public static final int lvAnim = 0x7f08003f;
        public static final int cpvMat = 0x7f080033;
        public static final int btnDetachOk = 0x7f080040;
        public static final int deviceModel = 0x7f080041;
        public static final int vIndex = 0x7f080042;
        public static final int tvIndex = 0x7f080043;
        public static final int menuOpen = 0x7f080044;
        public static final int menuSave = 0x7f080045;
        public static final int menuRate = 0x7f080046;
        public static final int menuContact = 0x7f080047;
        public static final int menuReset = 0x7f080048;
        public static final int menuExportDFF = 0x7f080049;
        public static final int menuExportIFP = 0x7f08004a;
        public static final int menuImportDFF = 0x7f08004b;
        public static final int menuImportIFP = 0x7f08004c;
        public static final int menuSettings = 0x7f08004d;
        public static final int menuSettingDFF = 0x7f08004e;
        public static final int menuSettingApp = 0x7f08004f;
        public static final int menuClose = 0x7f080050;
        public static final int menuExit = 0x7f080051;
        public static final int cbSpecular = 0x7f08002f;
        public static final int cbReflection = 0x7f080030;
        public static final int matColor = 0x7f080031;
        public static final int matText = 0x7f080032;
        public static final int etTexture = 0x7f08002e;
        public static final int cbTexture = 0x7f08002d;
        public static final int lvMaterials = 0x7f08002c;
        public static final int color = 0x7f08002b;
        public static final int displaySubMesh = 0x7f08002a;
        public static final int btnok = 0x7f080016;
        public static final int btncancel = 0x7f080017;
        public static final int fbList = 0x7f08001e;
        public static final int tvName = 0x7f08001d;
        public static final int ivFile = 0x7f08001c;
        public static final int hola = 0x7f080007;
        public static final int etdepth = 0x7f08000a;
        public static final int etheight = 0x7f080009;
        public static final int etwidth = 0x7f080008;
        public static final int etradius = 0x7f08000b;
        public static final int cbcloses = 0x7f08000c;
        public static final int etradius1 = 0x7f08000d;
        public static final int etradius2 = 0x7f08000e;
        public static final int etname = 0x7f08000f;
        public static final int etposx = 0x7f080010;
        public static final int etposy = 0x7f080011;
        public static final int etposz = 0x7f080012;
        public static final int etrotx = 0x7f080013;
        public static final int etroty = 0x7f080014;
        public static final int etrotz = 0x7f080015;
        public static final int ivAnimSplash = 0x7f080034;
        public static final int etsize = 0x7f080018;
        public static final int sbSpeedAnim = 0x7f08001a;
        public static final int cbloopAnim = 0x7f080019;
        public static final int lvBones = 0x7f08001b;
        public static final int iv_item = 0x7f080023;
        public static final int fragmentSave = 0x7f08001f;

		public static final int tvInfo = 0x7f080021;
		public static final int btnsave = 0x7f080020;
		public static final int cbitem = 0x7f080022;
		public static final int tv_item = 0x7f080024;
        public static final int switchSetting = 0x7f080028;
        public static final int tvSettingName = 0x7f080025;
        public static final int tvSettingInfo = 0x7f080026;
        public static final int tvSettingState = 0x7f080027;
        public static final int node_header = 0x7f080004;
        public static final int node_items = 0x7f080005;
        public static final int tree_items = 0x7f080006;
    }
    public static final class layout {
        public static final int dmax_spots_dialog = 0x7f03001a;
        /**  Color picker dialog UI/Layout. 
         */
        public static final int colorpickerview__dialog_color_picker = 0x7f030018;
        /**  Color picker preference UI/Layout (preview). 
         */
        public static final int colorpickerview__preference_preview_layout = 0x7f030019;
        public static final int editor = 0x7f03001b;
        public static final int abc_add_box = 0x7f030000;
        public static final int abc_add_cone = 0x7f030001;
        public static final int abc_add_cylinder = 0x7f030002;
        public static final int abc_add_frame = 0x7f030003;
        public static final int abc_add_hollowcylinder = 0x7f030004;
        public static final int abc_add_rectangle = 0x7f030005;
        public static final int abc_add_sphere = 0x7f030006;
        public static final int abc_add_triangle = 0x7f030007;
        public static final int abc_anim_load = 0x7f030008;
        public static final int abc_anim_options = 0x7f030009;
        public static final int abc_file_adapter = 0x7f03000a;
        public static final int abc_file_browser = 0x7f03000b;
        public static final int abc_geoinfo_item = 0x7f03000c;
        public static final int abc_item_check = 0x7f03000d;
        public static final int abc_item_image = 0x7f03000e;
        public static final int abc_item_image_x4 = 0x7f03000f;
        public static final int abc_item_setting = 0x7f030010;
        public static final int abc_item_text = 0x7f030011;
        public static final int abc_mat_editor = 0x7f030012;
        public static final int abc_mat_item = 0x7f030013;
        public static final int abc_mat_picker = 0x7f030014;
        public static final int abc_ok_cancel_btns = 0x7f030015;
        public static final int abc_splash_screen = 0x7f030016;
        public static final int geo_detach_item = 0x7f03001c;
        public static final int abc_treelist = 0x7f030017;
    }
    public static final class string {
        public static final int app_name = 0x7f070000;
        public static final int fb_export = 0x7f070002;
        public static final int hello_world = 0x7f070001;
        public static final int main = 0x7f070003;
        public static final int object = 0x7f070004;
        public static final int objects = 0x7f070005;
        public static final int export = 0x7f070006;
        public static final int import_s = 0x7f070007;
        public static final int open = 0x7f070008;
        public static final int save = 0x7f070009;
        public static final int close = 0x7f07000a;
        public static final int reset_cam = 0x7f07000b;
        public static final int contact = 0x7f07000d;
        public static final int rate = 0x7f07000c;
        public static final int help = 0x7f07000e;
        public static final int settings = 0x7f07000f;
        public static final int exit = 0x7f070010;
        public static final int setting_autosave = 0x7f070011;
        public static final int disbled = 0x7f070012;
        public static final int file_not_exist = 0x7f070013;
        public static final int wait = 0x7f070014;
        public static final int wait_model = 0x7f070015;
        public static final int txd_info = 0x7f070016;
        public static final int txd_msg = 0x7f070017;
        public static final int setting_dff = 0x7f070018;
        public static final int setting_app = 0x7f070019;
        public static final int send = 0x7f07001a;
        public static final int contact_dev = 0x7f07001b;
        public static final int information = 0x7f07001c;
        public static final int init = 0x7f07001d;
        public static final int exp_dff_framelist = 0x7f07001e;
        public static final int exp_dff_geometry = 0x7f07001f;
        public static final int exp_dff_atomics = 0x7f070020;
        public static final int exp_ifp = 0x7f070025;
        public static final int finish = 0x7f070024;
        public static final int imp_dff_framelist = 0x7f070021;
        public static final int imp_dff_geometry = 0x7f070022;
        public static final int imp_dff_atomics = 0x7f070023;
        public static final int imp_ifp = 0x7f070026;
        public static final int exp_finished = 0x7f070029;
        public static final int imp_finished = 0x7f07002a;
        public static final int close_instances = 0x7f07002b;
        public static final int close_message = 0x7f07002c;
        public static final int cls_yes = 0x7f07002d;
        public static final int cls_no = 0x7f07002e;
        public static final int rename = 0x7f07002f;
        public static final int deleted = 0x7f070030;
        public static final int delete = 0x7f070031;
        public static final int no_delete_geometry = 0x7f070032;
        public static final int delete_all = 0x7f070033;
        public static final int optimize = 0x7f070034;
        public static final int optimized = 0x7f070035;
        public static final int install_dff = 0x7f070037;
        public static final int detach_info = 0x7f070036;
        public static final int add_child_frame = 0x7f070038;
        public static final int add_child_geometry = 0x7f070039;
        public static final int add_error_msg = 0x7f07003b;
        public static final int add_error_exist = 0x7f07003a;
        public static final int error_update = 0x7f07003d;
        public static final int ok = 0x7f070027;
        public static final int cancel = 0x7f070028;
        public static final int resources = 0x7f07003c;
        public static final int toast_info = 0x7f07003e;
        public static final int recent_open = 0x7f07003f;
        public static final int welcome = 0x7f070040;
        public static final int ram_512 = 0x7f070041;
        public static final int ram_out_of_memory = 0x7f070042;
        public static final int exp_obj_error_io = 0x7f070043;
        public static final int exp_obj_error_oom = 0x7f070044;
        public static final int exp_obj_error_too = 0x7f070045;
        public static final int exp_obj_error = 0x7f070046;
        public static final int mat_editor = 0x7f070047;
        public static final int mat_texture = 0x7f070048;
        public static final int mat_show_geo = 0x7f070049;
        public static final int mat_specular = 0x7f07004a;
        public static final int mat_reflection = 0x7f07004b;
        public static final int mat_pick_color = 0x7f07004c;
        public static final int mat_ext = 0x7f07004d;
        public static final int mat_no_tex = 0x7f07004e;
        public static final int position = 0x7f07004f;
        public static final int rotation = 0x7f070050;
        public static final int frame_add = 0x7f070051;
        public static final int geo_to_frame = 0x7f070052;
        public static final int geo_to_geometry = 0x7f070053;
        public static final int edited = 0x7f070054;
        public static final int select_obj = 0x7f070055;
        public static final int apply_trans = 0x7f070056;
        public static final int geo_info = 0x7f070057;
        public static final int frame_info = 0x7f070058;
        public static final int geo_options = 0x7f070059;
        public static final int frame_options = 0x7f07005a;
        public static final int more_options = 0x7f07005d;
        public static final int extract = 0x7f07005b;
        public static final int replace = 0x7f07005c;
        public static final int num_vert = 0x7f07005e;
        public static final int num_triangles = 0x7f07005f;
        public static final int num_materials = 0x7f070060;
        public static final int frame_name = 0x7f070061;
        public static final int geometry_name = 0x7f070062;
        public static final int show_materials = 0x7f070065;
        public static final int has_texture_coords = 0x7f070063;
        public static final int has_normals = 0x7f070064;
        public static final int edit_transform = 0x7f070066;
        public static final int geo_vertexs = 0x7f070067;
        public static final int geo_details = 0x7f070068;
        public static final int geo_normals = 0x7f070069;
        public static final int geo_split = 0x7f07006a;
        public static final int geo_replaced = 0x7f07006c;
        public static final int detach_submesh = 0x7f07006b;
        public static final int dff_only_dff = 0x7f07006d;
        public static final int error_isInvalidTriangle = 0x7f07006e;
        public static final int error_isInvalidDff = 0x7f07006f;
        public static final int error_title = 0x7f070070;
        public static final int error_corrupt = 0x7f070071;
        public static final int error_no_mats = 0x7f070072;
        public static final int error_exceed_limits = 0x7f070073;
        public static final int error_not_convert = 0x7f070074;
        public static final int dff_converted = 0x7f070075;
        public static final int anim_running = 0x7f070076;
        public static final int anim_bones = 0x7f070077;
        public static final int anim_options = 0x7f070078;
        public static final int anim_paused = 0x7f070079;
        public static final int anim_stopped = 0x7f07007a;
        public static final int anim_name = 0x7f07007b;
        public static final int anim_ok = 0x7f07007c;
        public static final int anim_cancel = 0x7f07007d;
        public static final int anim_loop = 0x7f07007e;
        public static final int anim_speed = 0x7f07007f;
        public static final int obj_box = 0x7f070080;
        public static final int obj_cylinder = 0x7f070081;
        public static final int obj_hollow_cylinder = 0x7f070082;
        public static final int obj_sphere = 0x7f070083;
        public static final int obj_rect = 0x7f070084;
        public static final int obj_tri = 0x7f070085;
        public static final int obj_cone = 0x7f070086;
        public static final int obj_add = 0x7f070087;
        public static final int obj_width = 0x7f070088;
        public static final int obj_height = 0x7f070089;
        public static final int obj_depth = 0x7f07008a;
        public static final int obj_radius = 0x7f07008b;
        public static final int obj_radius_i = 0x7f07008c;
        public static final int obj_radius_o = 0x7f07008d;
        public static final int obj_size = 0x7f07008e;
        public static final int obj_closed = 0x7f07008f;
        public static final int obj_radius_t = 0x7f070090;
        public static final int obj_radius_b = 0x7f070091;
        public static final int start = 0x7f070092;
        public static final int down_txd = 0x7f070093;
        public static final int obj_item = 0x7f07009b;
        public static final int dff_inst_noa = 0x7f070094;
        public static final int dff_exp_ye_info = 0x7f070095;
        public static final int dff_exp_ne_info = 0x7f070096;
        public static final int dff_exp_no_error = 0x7f070097;
        public static final int dff_exp_install = 0x7f070098;
        public static final int dff_exp_yes_error = 0x7f070099;
        public static final int dff_item = 0x7f07009a;
        public static final int view_error = 0x7f07009c;
        public static final int view_not_available = 0x7f07009d;
        public static final int view_options = 0x7f07009e;
        public static final int view_main = 0x7f07009f;
        public static final int view_second = 0x7f0700a0;
        public static final int view_front = 0x7f0700a1;
        public static final int view_back = 0x7f0700a2;
        public static final int view_left = 0x7f0700a3;
        public static final int view_right = 0x7f0700a4;
        public static final int view_top = 0x7f0700a5;
        public static final int view_bottom = 0x7f0700a6;
        public static final int move_cam_second = 0x7f0700a7;
        public static final int move_view_second = 0x7f0700a8;
        public static final int disable_2nd_view = 0x7f0700a9;
        public static final int only_dff = 0x7f0700aa;
    }
    public static final class style {
        /**  Default theme for Spots dialog.  
@style SpotsDialogDefault 
         */
        public static final int SpotsDialogDefault = 0x7f060000;
        /**  Theme.  
@style AppTheme 
         */
        public static final int AppTheme = 0x7f060001;
        public static final int colorpickerview__ColorPickerViewStyle = 0x7f060002;
        /**  Change button appearance. 
@style colorpickerview__PickerDialogButtonStyle 
         */
        public static final int colorpickerview__PickerDialogButtonStyle = 0x7f060003;
        public static final int TreeNodeStyle = 0x7f060004;
    }
    public static final class styleable {
        /**  Attributes that can be used with a ColorPickerView.
                   <p>Includes the following attributes:</p>
                   <table>
                   <colgroup align="left" />
                   <colgroup align="left" />
                   <tr><th>Attribute</th><th>Description</th></tr>
                   <tr><td><code>{@link #colorpickerview__ColorPickerView_alphaChannelVisible dmax:alphaChannelVisible}</code></td><td> Indicates that this ColorPickerView will include an alpha
                slider item, to manipulate the alpha channel of the displayed color.</td></tr>
                   <tr><td><code>{@link #colorpickerview__ColorPickerView_alphaChannelText dmax:alphaChannelText}</code></td><td> Controls the label used to label the alpha channel slider.</td></tr>
                   <tr><td><code>{@link #colorpickerview__ColorPickerView_sliderColor dmax:sliderColor}</code></td><td> Sets the color of the alpha and color sliders.</td></tr>
                   <tr><td><code>{@link #colorpickerview__ColorPickerView_borderColor dmax:borderColor}</code></td><td> Set the color used to draw a border around each of the
                rectangular elements of this picker, and the elements in the
                ColorPreference.</td></tr>
                   </table>
                   @see #colorpickerview__ColorPickerView_alphaChannelVisible
                   @see #colorpickerview__ColorPickerView_alphaChannelText
                   @see #colorpickerview__ColorPickerView_sliderColor
                   @see #colorpickerview__ColorPickerView_borderColor
                 */
        public static final int[] colorpickerview__ColorPickerView = {
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007
        };
        public static final int[] Dialog = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        /**  
          <p>This symbol is the offset where the {@link dmax.dialog.R.attr#DialogTitleAppearance}
          attribute's value can be found in the {@link #Dialog} array.
          @attr name dmax:DialogTitleAppearance
        */
        public static final int Dialog_DialogTitleAppearance = 0;
        /**  
          <p>This symbol is the offset where the {@link dmax.dialog.R.attr#DialogTitleText}
          attribute's value can be found in the {@link #Dialog} array.
          @attr name dmax:DialogTitleText
        */
        public static final int Dialog_DialogTitleText = 1;
        /**  
          <p>This symbol is the offset where the {@link dmax.dialog.R.attr#DialogSpotColor}
          attribute's value can be found in the {@link #Dialog} array.
          @attr name dmax:DialogSpotColor
        */
        public static final int Dialog_DialogSpotColor = 2;
        /**  
          <p>This symbol is the offset where the {@link dmax.dialog.R.attr#DialogSpotCount}
          attribute's value can be found in the {@link #Dialog} array.
          @attr name dmax:DialogSpotCount
        */
        public static final int Dialog_DialogSpotCount = 3;
        /**  
          <p>This symbol is the offset where the {@link dmax.dialog.R.attr#alphaChannelVisible}
          attribute's value can be found in the {@link #colorpickerview__ColorPickerView} array.
          @attr name dmax:alphaChannelVisible
        */
        public static final int colorpickerview__ColorPickerView_alphaChannelVisible = 0;
        /**  
          <p>This symbol is the offset where the {@link dmax.dialog.R.attr#alphaChannelText}
          attribute's value can be found in the {@link #colorpickerview__ColorPickerView} array.
          @attr name dmax:alphaChannelText
        */
        public static final int colorpickerview__ColorPickerView_alphaChannelText = 1;
        /**  
          <p>This symbol is the offset where the {@link dmax.dialog.R.attr#sliderColor}
          attribute's value can be found in the {@link #colorpickerview__ColorPickerView} array.
          @attr name dmax:sliderColor
        */
        public static final int colorpickerview__ColorPickerView_sliderColor = 2;
        /**  
          <p>This symbol is the offset where the {@link dmax.dialog.R.attr#borderColor}
          attribute's value can be found in the {@link #colorpickerview__ColorPickerView} array.
          @attr name dmax:borderColor
        */
        public static final int colorpickerview__ColorPickerView_borderColor = 3;
    };
    public static final class color {
        public static final int spots_dialog_color = 0x7f040000;
    };
    public static final class dimen {
        public static final int title_padding = 0x7f050002;
        public static final int progress_margin = 0x7f050003;
        public static final int spot_size = 0x7f050000;
        public static final int title_margin = 0x7f050001;
        public static final int progress_width = 0x7f050004;
        public static final int colorpickerview__dialog_preview_height = 0x7f050007;
        public static final int colorpickerview__required_padding = 0x7f050005;
        public static final int colorpickerview__dialog_preview_width = 0x7f050006;
    };
    public static final class menu {
        public static final int main = 0x7f090000;
    };
}
