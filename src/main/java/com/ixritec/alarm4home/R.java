package com.ixritec.alarm4home;

public final class R {
    public static final class array {
        public static final int alarm_codes_basic_codes=0x7f050004;
        public static final int alarm_codes_basic_titles=0x7f050003;
        public static final int alarm_codes_plus_codes=0x7f050002;
        public static final int alarm_codes_plus_titles=0x7f050001;
        public static final int alarm_types_array=0x7f050000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int btn_dropdown_normal=0x7f020001;
        public static final int btn_dropdown_pressed=0x7f020002;
        public static final int button_blue=0x7f020003;
        public static final int button_blue_normal=0x7f020004;
        public static final int button_blue_pressed=0x7f020005;
        public static final int button_green=0x7f020006;
        public static final int button_green_normal=0x7f020007;
        public static final int button_green_pressed=0x7f020008;
        public static final int button_header=0x7f020009;
        public static final int button_header_normal=0x7f02000a;
        public static final int button_header_pressed=0x7f02000b;
        public static final int button_round_1=0x7f02000c;
        public static final int button_round_1_normal=0x7f02000d;
        public static final int button_round_1_pressed=0x7f02000e;
        public static final int button_round_1_select=0x7f02000f;
        public static final int button_round_2=0x7f020010;
        public static final int button_round_2_normal=0x7f020011;
        public static final int button_round_2_pressed=0x7f020012;
        public static final int button_round_2_select=0x7f020013;
        public static final int button_round_home=0x7f020014;
        public static final int button_round_home_normal=0x7f020015;
        public static final int button_round_home_pressed=0x7f020016;
        public static final int button_round_i=0x7f020017;
        public static final int button_round_i_normal=0x7f020018;
        public static final int button_round_i_pressed=0x7f020019;
        public static final int button_round_lock=0x7f02001a;
        public static final int button_round_lock_normal=0x7f02001b;
        public static final int button_round_lock_pressed=0x7f02001c;
        public static final int button_round_unlock=0x7f02001d;
        public static final int button_round_unlock_normal=0x7f02001e;
        public static final int button_round_unlock_pressed=0x7f02001f;
        public static final int button_textcolor=0x7f020020;
        public static final int header_background=0x7f020021;
        public static final int launcher=0x7f020022;
        public static final int listview_item_background=0x7f020023;
        public static final int listview_item_background_normal=0x7f020024;
        public static final int listview_item_background_selected=0x7f020025;
        public static final int listview_item_textcolor=0x7f020026;
        public static final int main_background=0x7f020027;
        public static final int spinner=0x7f020028;
        public static final int splash=0x7f020029;
        public static final int text_field=0x7f02002a;
        public static final int textfield=0x7f02002b;
        public static final int textfield_default=0x7f02002c;
        public static final int textfield_pressed=0x7f02002d;
        public static final int textfield_selected=0x7f02002e;
    }
    public static final class id {
        public static final int button1=0x7f07000a;
        public static final int button2=0x7f07000e;
        public static final int buttonAlarmSettings=0x7f07000c;
        public static final int buttonBack=0x7f070000;
        public static final int buttonCreateProfile=0x7f070015;
        public static final int buttonDelete=0x7f070013;
        public static final int buttonEdit=0x7f070014;
        public static final int buttonHome=0x7f070009;
        public static final int buttonLock=0x7f070007;
        public static final int buttonSaveSettings=0x7f070004;
        public static final int buttonSelect=0x7f070012;
        public static final int buttonUnlock=0x7f070008;
        public static final int buttonVisitUs=0x7f070005;
        public static final int buttoni=0x7f07000d;
        public static final int editTextAlarmPhoneNumber=0x7f070018;
        public static final int editTextAlarmPinCode=0x7f070019;
        public static final int editTextCustomButtonFunction=0x7f070003;
        public static final int editTextDialogUserInput=0x7f07001f;
        public static final int editTextProfileName=0x7f070016;
        public static final int layout_root=0x7f07001d;
        public static final int linearProfiles=0x7f070010;
        public static final int linearbuttons=0x7f07001a;
        public static final int listProfiles=0x7f070011;
        public static final int listViewCodes=0x7f070002;
        public static final int spinnerAlarmModel=0x7f070017;
        public static final int splash=0x7f07001c;
        public static final int textEmptyProfile=0x7f07000f;
        public static final int textProfile=0x7f07001b;
        public static final int textProfileName=0x7f070006;
        public static final int textView1=0x7f07001e;
        public static final int textViewAddFunctionToButton=0x7f070001;
        public static final int textViewDescription=0x7f07000b;
    }
    public static final class layout {
        public static final int button_settings_screen=0x7f030000;
        public static final int main_pro_screen=0x7f030001;
        public static final int main_screen=0x7f030002;
        public static final int profile=0x7f030003;
        public static final int settings_screen=0x7f030004;
        public static final int simple_list_item_1=0x7f030005;
        public static final int splash_screen=0x7f030006;
        public static final int zone=0x7f030007;
    }
    public static final class string {
        public static final int add_function_to_button_1=0x7f040017;
        public static final int add_function_to_button_2=0x7f040018;
        public static final int alarm_cancel=0x7f04002e;
        public static final int alarm_model=0x7f040011;
        public static final int alarm_model_not_set=0x7f04001e;
        public static final int alarm_model_prompt=0x7f04001b;
        public static final int alarm_ok=0x7f04002d;
        public static final int alarm_phone_number=0x7f040012;
        public static final int alarm_phone_number_not_set=0x7f04001c;
        public static final int alarm_pincode_not_set=0x7f04001d;
        public static final int alarm_settings=0x7f04000f;
        public static final int app_name=0x7f040000;
        public static final int back=0x7f040029;
        public static final int button_1_has_not_been_assigned_any_function=0x7f04001f;
        public static final int button_2_has_not_been_assigned_any_function=0x7f040020;
        public static final int choose_profile=0x7f040003;
        public static final int click_the_button_change_functions=0x7f040015;
        public static final int command_delivered=0x7f040027;
        public static final int command_not_dellivered=0x7f040028;
        public static final int command_sending=0x7f040021;
        public static final int command_sent=0x7f040022;
        public static final int create_new_profile=0x7f040005;
        public static final int create_profile=0x7f040004;
        public static final int custom_button_function=0x7f04001a;
        public static final int delete=0x7f040008;
        public static final int delete_profile=0x7f04002f;
        public static final int edit=0x7f040009;
        public static final int first_create_profile=0x7f040006;
        public static final int generic_failure=0x7f040023;
        public static final int home_secure=0x7f040001;
        public static final int no_service=0x7f040024;
        public static final int null_pdu=0x7f040025;
        public static final int or_customize_button_function=0x7f040019;
        public static final int pincode=0x7f040013;
        public static final int popup1=0x7f04002a;
        public static final int popup2=0x7f04002b;
        public static final int popup3=0x7f04002c;
        public static final int profile_name=0x7f04000a;
        public static final int radio_off=0x7f040026;
        public static final int save_settings=0x7f040016;
        public static final int select=0x7f040007;
        public static final int settings=0x7f040010;
        public static final int setup_custom_button_functions=0x7f040014;
        public static final int textbox_basic_content=0x7f04000d;
        public static final int textbox_pro_content=0x7f04000e;
        public static final int textbox_title=0x7f04000c;
        public static final int visit_us_URL=0x7f04000b;
        public static final int visit_us_on_homealarm=0x7f040002;
    }
    public static final class style {
        public static final int Theme_HomeAlarm=0x7f060000;
        public static final int Theme_Splash=0x7f060001;
    }
}
