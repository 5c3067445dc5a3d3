package com.cyranix.cardgame.multiplayer.gochi.game;

public final class R {
	private R() {};
	
	public static final class string {
		private string() {};
		public static int test_ad = 2131296305;
		public static int app_name = 2131296259;
		public static int app_id = 2131296257;
		public static int app_interstitial_id = 2131296258;
		public static int app_test_device_id = 2131296260;

	}
	
	public static final class drawable{
		private drawable() {};
		public static int icon = 2131034138;
		public static int ic_launcher_foreground = 2131034137;
		public static int ic_launcher = 2131034136;
	}
	
	 public static final class layout{
		 private layout() {};

		 public static int activity_main = 2131230720;

	     }
	 
	 public static final class color{
		 private color() {};

		 public static int ic_background_color = 2130903057;


	 }
	 public static final class id{
		 public static int add = 2131099686;
		 private id() {};

	     }
	 public static final class style{
		 public static int AppTheme = 2131361792;

		 private style() {};



	     }


	    


}
