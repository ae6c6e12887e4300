package app.emoji;

import com.obralin.fallingemo.R;

/**
 * The Class ResourceIds.
 */
public final class ResourceIds
{

	/**
	 * Instantiates a new resource ids.
	 */
	public ResourceIds() 
	{
		super();
	}

	/**
	 * The public static final Class StringIds.
	 */
	public static final class StringIds 
	{
		/**
		 * Aliases for R.string ids. base64_id names the metadata entry that BillingBaseActivity
		 * reads its billing key from.
		 */
		public static final int app_name = R.string.app_name;

		public static final int menu_settings = R.string.menu_settings;

		public static final int base64_id = R.string.base64_id;


		public static final int title_activity_main = R.string.title_activity_main;

		public static final int hello_world = R.string.hello_world;

	}


}
