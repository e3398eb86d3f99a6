package com.dalrifen.app;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int checkbox_false=0x7f020000;
        public static final int checkbox_true=0x7f020001;
        public static final int close=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int intenalimge=0x7f020004;
        public static final int screen=0x7f020005;
        public static final int selector_bt=0x7f020006;
        public static final int start=0x7f020007;
        public static final int tab_protocol_checkbox=0x7f020008;
        public static final int zhifubao=0x7f020009;
    }
    public static final class id {
        public static final int bt_back=0x7f080012;
        public static final int bt_payactity_pay=0x7f080010;
        public static final int bt_selecte=0x7f080008;
        public static final int cb_integral=0x7f08000f;
        public static final int cb_zhifu=0x7f08000b;
        public static final int integral=0x7f08000e;
        public static final int iv_zhifu=0x7f080009;
        public static final int iv_zhifuintenal=0x7f08000d;
        public static final int listView=0x7f080000;
        public static final int rl_integral=0x7f080006;
        public static final int rl_pay_integral=0x7f08000c;
        public static final int rl_price=0x7f080001;
        public static final int rl_totalintegral=0x7f080003;
        public static final int title=0x7f080011;
        public static final int tv_integral=0x7f080007;
        public static final int tv_price=0x7f080002;
        public static final int tv_title=0x7f080013;
        public static final int tv_toatalintegral=0x7f080005;
        public static final int tv_toayol=0x7f080004;
        public static final int tv_zhifu=0x7f08000a;
    }
    public static final class layout {
        public static final int activity_hello_db=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_pay=0x7f030002;
        public static final int activity_paycopy=0x7f030003;
        public static final int titlebar=0x7f030004;
    }
    public static final class string {
        public static final int activity_name=0x7f060002;
        public static final int app_name=0x7f060000;
        public static final int launcher_name=0x7f060001;
    }
    public static final class style {
        public static final int AllTextstyle=0x7f070003;
        public static final int LinearLayoutStyle=0x7f070002;
        public static final int NobackDialog=0x7f070006;
        public static final int allEditText=0x7f070004;
        public static final int buttonStyle=0x7f070000;
        public static final int styleName=0x7f070001;
        public static final int verticalLin=0x7f070005;
    }
    public static final class xml {
        public static final int config=0x7f040000;
    }
}
