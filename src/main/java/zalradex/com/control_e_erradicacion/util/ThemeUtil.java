/*
 * Manages the app's selectable visual themes. Each theme has a display name taken from string
 * resources and is described as a JSON object holding that name, a "color1" code and a background
 * image URL. init must run first, because changeTheme and the create methods compare against and
 * embed the names it loads; init also restores the saved theme's colors from a "colors_<name>"
 * file. changeTheme builds the chosen theme's JSON and hands it to downloadTheme, which caches the
 * image and writes the colors file on a worker thread before the name is saved. The set* helpers
 * read colors through getColorCode, and showOptionDialogSkinsViewPager presents the themes in a
 * fullscreen pager.
 */
package zalradex.com.control_e_erradicacion.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.listener.GenericResponseListener;
import zalradex.com.control_e_erradicacion.model.Themes;
import zalradex.com.control_e_erradicacion.model.adapters.ViewPagerAdapterThemes;
import zalradex.com.control_e_erradicacion.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeUtil {

	/**
	 * Image keys are this prefix plus a theme name, for example "chatBackground" followed by the
	 * theme's display name.
	 */
	public static final String IMAGE_CHAT_BACKGROUND_NAME = "chatBackground";
	public static final String IMAGE_TAB_BACKGROUND_NAME = "tabBackground";
	public static final String IMAGE_YAMBING_LOGO_NAME = "logo";
	
	/**
	 * Key of the single color that every built-in theme stores in its "colors" object.
	 */
	public static final String COLOR_1 = "color1";
	
	/**
	 * Parsed contents of the current theme's colors file. It is null when no file exists, when
	 * parsing failed after a reset, or after clearTheme.
	 */
	private static JSONObject themeColors;
	/**
	 * The display names are filled from resources by init and compared against the user's pick in
	 * changeTheme. They also become each JSON's "themeName", so they are null until init runs.
	 */
	private static String originalTheme;
	private static String veranoTheme;
	private static String inviernoTheme;
	private static String springTheme;
	private static String autumnTheme;
	private static String bomberosTheme;
	private static String forestalesTheme;
	private static String mielTheme;
	private static String christmasTheme;

	/**
	 * Theme name as returned by Vespa.loadTheme. It names the colors file and is the suffix that
	 * getFileName appends to image keys.
	 */
	private static String actualTheme;
	
	/**
	 * Guards only the one-time loading in init. The theme names are reread on every call.
	 */
	private static boolean initialized = false;

	public static void init(Activity context) {

		//Initialized the static themes names
		originalTheme = context.getString(R.string.themeOriginal);
		// These assignments run before the initialized check, so the names are refreshed even when
		// loading is skipped.
		veranoTheme = context.getString(R.string.themeVerano);
		inviernoTheme = context.getString(R.string.themeInvierno);
		springTheme = context.getString(R.string.themeSpring);
		autumnTheme = context.getString(R.string.themeAutumn);
		bomberosTheme = context.getString(R.string.themeBomberos);
		forestalesTheme = context.getString(R.string.themeForestales);
		mielTheme = context.getString(R.string.themeMiel);
		christmasTheme = context.getString(R.string.themeNavidad);
		if (!initialized) {
			// The saved theme is read only on the first call or after clearTheme. A saved name "X"
			// leads to reading the file "colors_X" from the app's files directory.
			actualTheme = Vespa.loadTheme(context);
			ImageCache2.init(context);
			if (new File(context.getFilesDir() + "/colors_" + actualTheme)
					.exists()) {
				String colors = Util.readFromFile(context, "colors_"
						+ actualTheme);
				// If parsing fails, themeColors keeps its old value and initialized still becomes
				// true, so nothing is retried until the next reset.
				try {
					themeColors = new JSONObject(colors);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			initialized = true;
		}
	}

	/**
	 * Makes the next init reload the saved theme and its colors. Until then getThemeName and
	 * getColorCode both return null.
	 */
	private static void clearTheme() {
		actualTheme = null;
		themeColors = null;
		initialized = false;
	}
	
	public static String getThemeName(){
		return actualTheme;
	}

	/*
	 * This method modify a Theme
	 */
	public static void changeTheme(final Activity activity, String theme, final Context context, final GenericResponseListener listener){
		// Stays null for the original and unknown themes, which are never passed to downloadTheme.
		JSONObject objectTheme = null;
		// Shadows the static field and is final so that the anonymous listener below can read it.
		final String actualTheme;
		boolean done = true;
		//Check what kind of theme is
		if(theme.equals(originalTheme)){
			actualTheme = "";
			done = false;
		}else if(theme.equals(veranoTheme)){
			objectTheme = createVeranoTheme();
			// The saved name is the JSON's themeName, which equals the display name, so picking
			// veranoTheme saves veranoTheme itself.
			actualTheme = objectTheme.optString("themeName");
		}else if(theme.equals(inviernoTheme)){
			objectTheme =  createInviernoTheme();
			actualTheme = objectTheme.optString("themeName");
		}else if(theme.equals(springTheme)){
			objectTheme =  createSpringTheme();
			actualTheme = objectTheme.optString("themeName");
		}else if(theme.equals(autumnTheme)){
			objectTheme =  createAutumnTheme();
			actualTheme = objectTheme.optString("themeName");
		}else if(theme.equals(bomberosTheme)){
			objectTheme =  createBomberosTheme();
			actualTheme = objectTheme.optString("themeName");
		}else if(theme.equals(forestalesTheme)){
			objectTheme =  createForestalesTheme();
			actualTheme = objectTheme.optString("themeName");
		}else if(theme.equals(mielTheme)){
			objectTheme =  createMielTheme();
			actualTheme = objectTheme.optString("themeName");
		}else if(theme.equals(christmasTheme)){
			objectTheme =  createNavidadTheme();
			actualTheme = objectTheme.optString("themeName");
		}else{
			// An unrecognized name saves null, while the original theme saves the empty string.
			// Both skip the download.
			actualTheme = null;
			done = false;
		}
		
		// Runs before either branch, so the old colors stop applying right away, even while a
		// download is still running.
		clearTheme();
		if(done){
			downloadTheme(activity, context, objectTheme, new GenericResponseListener() {

				@Override
				public void success(JSONObject response) {
					// This callback runs on downloadTheme's worker thread, so both the save and
					// listener.success happen off the calling thread.
					Vespa.saveTheme(activity, actualTheme);
					listener.success(null);
				}
				
				@Override
				public void fail(int errorCode, String reason) {
				}
			});
		}else{
			// Saved at once, and fail(0, "Static theme") then reports that no download took place.
			Vespa.saveTheme(activity, actualTheme);
			listener.fail(0, "Static theme");
		}
	}

	/**
	 * Download theme
	 * @param theme JSON description of the theme with its name, colors and background URL
	 */
	public static void downloadTheme(final Activity activity,final Context context, JSONObject theme, final GenericResponseListener listener) {

		// A null theme does nothing, so neither the dialog nor the listener is used.
		if (theme != null) {
			try {
				// The progress dialog is shown on the calling thread and is dismissed later from
				// the worker thread.
				AlertDialog.Builder builderDialogCambioTema = new AlertDialog.Builder(activity);
				builderDialogCambioTema.setMessage(activity.getString(R.string.downloadFiles) + "...")
						.setTitle(activity.getString(R.string.selection_theme))
						.setCancelable(true);

				final AlertDialog dialogCambioTema = builderDialogCambioTema.create();
				dialogCambioTema.show();

				// A missing key becomes null, which makes the worker skip that step. With a null
				// themeName the keys and file name end in "null" through string concatenation.
				final String themeName = (theme.has("themeName")) ? theme.getString("themeName") : null;
				final String urlMainBackground = (theme.has(IMAGE_CHAT_BACKGROUND_NAME)) ? theme.getString(IMAGE_CHAT_BACKGROUND_NAME): null;
				final JSONObject colorsJson = (theme.has("colors")) ? theme.getJSONObject("colors") : null;

				// Initialized here as well as in init, before the worker thread puts into the
				// cache.
				ImageCache2.init(context);

				/*
				 * Start a new Thread to download images
				 */
				(new Thread(new Runnable() {
					@Override
					public void run() {

						// Stored under IMAGE_CHAT_BACKGROUND_NAME plus themeName. getFileName
						// builds the same kind of key from actualTheme once that name is current.
						if (urlMainBackground != null) {
							ImageCache2.put(
									IMAGE_CHAT_BACKGROUND_NAME + themeName,
									ImageDownloader
											.getImageBitmap(urlMainBackground),
									context);
						}

						// The colors are written as JSON text to "colors_<themeName>", the file
						// init reads back. MODE_PRIVATE replaces any earlier content.
						if(colorsJson != null){
							FileOutputStream fos = null;
							try {
								fos = context.openFileOutput("colors_" + themeName,
										Context.MODE_PRIVATE);
								fos.write(colorsJson.toString().getBytes());
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								if (fos != null) {
									try {
										fos.close();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}

						// Reached even when the image fetch or the file write failed, because
						// those exceptions are only printed, so success does not prove the files
						// exist.
						dialogCambioTema.dismiss();
						listener.success(null);
					}//end run
				})).start();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds {"themeName": name, "colors": {"color1": code}, "chatBackground": url}. The other
	 * create methods use the same shape with their own name, color and image, and each returns
	 * null only when a JSONException occurs.
	 */
	public static JSONObject createVeranoTheme(){

		String nombreTema = veranoTheme;
		JSONObject theme = new JSONObject();

		try {
			theme.put("themeName", nombreTema);


			JSONObject colors = new JSONObject();
			colors.put("color1", "#4DD7D4");
			theme.put("colors", colors);
			theme.put(IMAGE_CHAT_BACKGROUND_NAME, "http://themes.example/vespa_velutina_mobile/imagenes/theme/theme_verano.png");

			return theme;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}
	
	/**
	 * Winter variant of the shape built by createVeranoTheme.
	 */
	public static JSONObject createInviernoTheme(){
		String nombreTema = inviernoTheme;
		JSONObject theme = new JSONObject();

		try {
			theme.put("themeName", nombreTema);

			JSONObject colors = new JSONObject();
			colors.put("color1", "#D8D8D8");
			theme.put("colors", colors);
			theme.put(IMAGE_CHAT_BACKGROUND_NAME, "http://themes.example/vespa_velutina_mobile/imagenes/theme/theme_invierno.png");
			return theme;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}
	/**
	 * Spring variant. Its image is a JPEG, unlike the summer and winter PNGs.
	 */
	public static JSONObject createSpringTheme(){
		String nombreTema = springTheme;
		JSONObject theme = new JSONObject();

		try {
			theme.put("themeName", nombreTema);

			JSONObject colors = new JSONObject();
			colors.put("color1", "#01DFA5");
			theme.put("colors", colors);
			theme.put(IMAGE_CHAT_BACKGROUND_NAME, "http://themes.example/vespa_velutina_mobile/imagenes/theme/theme_spring.jpeg");
			return theme;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}
	public static JSONObject createAutumnTheme(){
		String nombreTema = autumnTheme;
		JSONObject theme = new JSONObject();

		try {
			theme.put("themeName", nombreTema);


			JSONObject colors = new JSONObject();
			colors.put("color1", "#B0793A");
			theme.put("colors", colors);
			theme.put(IMAGE_CHAT_BACKGROUND_NAME, "http://themes.example/vespa_velutina_mobile/imagenes/theme/theme_autumn.jpg");

			return theme;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}
	public static JSONObject createBomberosTheme(){
		String nombreTema = bomberosTheme;
		JSONObject theme = new JSONObject();

		try {
			theme.put("themeName", nombreTema);


			JSONObject colors = new JSONObject();
			colors.put("color1", "#CE2029");
			theme.put("colors", colors);
			theme.put(IMAGE_CHAT_BACKGROUND_NAME, "http://themes.example/vespa_velutina_mobile/imagenes/theme/theme_bomberos.png");

			return theme;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}
	public static JSONObject createForestalesTheme(){
		String nombreTema = forestalesTheme;
		JSONObject theme = new JSONObject();

		try {
			theme.put("themeName", nombreTema);


			JSONObject colors = new JSONObject();
			colors.put("color1", "#808000");
			theme.put("colors", colors);
			theme.put(IMAGE_CHAT_BACKGROUND_NAME, "http://themes.example/vespa_velutina_mobile/imagenes/theme/theme_forestal.jpg");

			return theme;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}
	public static JSONObject createMielTheme(){
		String nombreTema = mielTheme;
		JSONObject theme = new JSONObject();

		try {
			theme.put("themeName", nombreTema);


			JSONObject colors = new JSONObject();
			colors.put("color1", "#DAB30A");
			theme.put("colors", colors);
			theme.put(IMAGE_CHAT_BACKGROUND_NAME, "http://themes.example/vespa_velutina_mobile/imagenes/theme/theme_miel.jpg");

			return theme;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}
	/**
	 * Its name comes from christmasTheme, which init reads from R.string.themeNavidad.
	 */
	public static JSONObject createNavidadTheme(){
		String nombreTema = christmasTheme;
		JSONObject theme = new JSONObject();

		try {
			theme.put("themeName", nombreTema);


			JSONObject colors = new JSONObject();
			colors.put("color1", "#FF0000");
			theme.put("colors", colors);
			theme.put(IMAGE_CHAT_BACKGROUND_NAME, "http://themes.example/vespa_velutina_mobile/imagenes/theme/theme_navidad.png");

			return theme;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}
	
	
	/**
	 * Returns null when the current theme has no cached image under this key.
	 */
	private static Bitmap getThemeImage(String imageType, Context context) {
		if (ImageCache2.exist(getFileName(imageType), context)) {
			return ImageCache2.get(getFileName(imageType), context);
		} else {
			return null;
		}
	}

	/**
	 * For example, "logo" followed by the current theme name. A null actualTheme gives "logonull"
	 * through concatenation.
	 */
	private static String getFileName(String imageType) {

		return imageType + actualTheme;

	}

	public static String getColorCode(String colorName) {
		// Themes without a colors file (e.g. the original one) have no color codes
		if (themeColors == null) {
			return null;
		}
		// The null fallback makes a missing key return null rather than an empty string.
		return themeColors.optString(colorName, null);
	}

	/**
	 * This method  set the ActionBar color to fit the theme
	 * @param actionBar the ActionBar to set the color
	 */
	public static void setActionBarColor(ActionBar actionBar) {
		// Color.parseColor throws IllegalArgumentException for a code it cannot parse. The create
		// methods store "#RRGGBB" codes.
		String colorcode = getColorCode(ThemeUtil.COLOR_1);
		if (colorcode != null) {
			actionBar.setBackgroundDrawable(new ColorDrawable(Color
					.parseColor(colorcode)));
		}
	}

	/**
	 * This method set a Background color
	 * @param view The view that want to change the background color.
	 * @param color The key of the color to set the background
	 */
	public static void setThemedBackgroundColor(View view, String color) {
		String colorcode = ThemeUtil.getColorCode(color);
		if (colorcode != null) {
			// With no stored color the view keeps its existing background.
			view.setBackgroundColor(Color.parseColor(colorcode));
		}

	}

	/**
	 * This method set the Logo of the theme in an image view
	 * 
	 * @param context
	 *            context to get the bitmap files
	 * @param imageView
	 *            View to set the theme file
	 */
	public static void setLogo(Context context, ImageView imageView) {
		// getThemeImage may return null, and passing null to setImageBitmap leaves the view
		// without a bitmap.
		imageView.setImageBitmap(getThemeImage(IMAGE_YAMBING_LOGO_NAME, context));
	}

	/**
	 * This method set the color of the Indicator Page (the little dots down on the viewPager)
	 * @param pageIndicator the indicator to color
	 * @param theme the key of the color to use
	 */
	public static void setIndicatorPage(CirclePageIndicator pageIndicator, String theme){
		String colorcode = ThemeUtil.getColorCode(theme);
		if (colorcode != null) {
			// Only the fill color changes, and only when a code exists.
			pageIndicator.setFillColor(Color.parseColor(colorcode));
		}
	}
	
	/*
	 * This method show a personalized  dialog when you want to change a Theme
	 */

	public static void showOptionDialogSkinsViewPager(final Activity activity, final Context context, final GenericResponseListener listener){

		// The insertion order below sets the page order, which the position checks in
		// onPageSelected assume.
		ArrayList<Themes> mTemas = new ArrayList<Themes>();

		//Create the card with the pager and the themes
		View alertView = LayoutInflater.from(activity).inflate(R.layout.viewpager_themes, null);

		//Necessary to set the layout fullscreen
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen); 
		// The fullscreen no-title style lets the inflated layout cover the whole screen.
		dialog.setContentView(alertView);

		//Create Pager adapter and set it to the pager
		final ViewPager pager  = (ViewPager)alertView.findViewById(R.id.pager);
		final CirclePageIndicator mIndicator = (CirclePageIndicator) alertView.findViewById(R.id.indicatorPagerTheme);
		
		//THEME ORIGINAL
		ArrayList<String> originalimageTM = new ArrayList<String>();
		//THEME VERANO
		ArrayList<String> imageSumm = new ArrayList<String>();
		//THEME INVIERNO
		ArrayList<String> imageWinter = new ArrayList<String>();

		ArrayList<String> imageAutumn = new ArrayList<String>();

		//THEME PRIMAVERA
		ArrayList<String> imageSpring = new ArrayList<String>();

		ArrayList<String> imageBomberos = new ArrayList<String>();

		ArrayList<String> imageForestales = new ArrayList<String>();

		ArrayList<String> imageMiel = new ArrayList<String>();

		ArrayList<String> imageNavidad = new ArrayList<String>();


		// Preview images for the pager. All but the original's are the same URLs the create
		// methods store as backgrounds.
		originalimageTM.add("http://themes.example/vespa_velutina_mobile/imagenes/theme/theme_original.png");
		imageSumm.add("http://themes.example/vespa_velutina_mobile/imagenes/theme/theme_verano.png");
		imageWinter.add("http://themes.example/vespa_velutina_mobile/imagenes/theme/theme_invierno.png");
		imageAutumn.add("http://themes.example/vespa_velutina_mobile/imagenes/theme/theme_autumn.jpg");
		imageSpring.add("http://themes.example/vespa_velutina_mobile/imagenes/theme/theme_spring.jpeg");
		imageBomberos.add("http://themes.example/vespa_velutina_mobile/imagenes/theme/theme_bomberos.png");
		imageForestales.add("http://themes.example/vespa_velutina_mobile/imagenes/theme/theme_forestal.jpg");
		imageMiel.add("http://themes.example/vespa_velutina_mobile/imagenes/theme/theme_miel.jpg");
		imageNavidad.add("http://themes.example/vespa_velutina_mobile/imagenes/theme/theme_navidad.png");


		//Añadir cuando tengamos mas temas;
		Themes original = new Themes(ThemeUtil.originalTheme,originalimageTM);
		Themes verano = new Themes(ThemeUtil.veranoTheme, imageSumm);
		Themes invierno = new Themes(ThemeUtil.inviernoTheme, imageWinter);
		Themes autumn = new Themes(ThemeUtil.autumnTheme, imageAutumn);
		Themes spring = new Themes(ThemeUtil.springTheme, imageSpring);
		Themes miel = new Themes(ThemeUtil.mielTheme, imageMiel);
		Themes bomberos = new Themes(ThemeUtil.bomberosTheme, imageBomberos);
		Themes forestales = new Themes(ThemeUtil.forestalesTheme, imageForestales);
		Themes christmas = new Themes(ThemeUtil.christmasTheme, imageNavidad);

		//ORDEN EN VECTOR PARA VISUALIZAR LOS TEMAS
		mTemas.add(original);
		mTemas.add(spring);
		mTemas.add(verano);
		mTemas.add(autumn);
		mTemas.add(invierno);
		mTemas.add(bomberos);
		mTemas.add(forestales);
		mTemas.add(miel);
		mTemas.add(christmas);



		// The adapter receives the dialog and the caller's listener along with the theme list.
		ViewPagerAdapterThemes mAdapterTheme = new ViewPagerAdapterThemes(activity,activity, dialog, listener, mTemas);
		pager.setAdapter(mAdapterTheme);
		// Page 0 is the original theme.
		pager.setCurrentItem(0);


		//Bind the indicator to the pager
		mIndicator.setViewPager(pager);
		// The indicator's own page listener keeps the dot color in step with the visible page.
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Positions follow the mTemas order: 0 original, 1 spring, 2 verano, 3 autumn, 4
				// invierno, 5 bomberos, 6 forestales, 7 miel, 8 christmas. Reordering the list
				// requires reordering these branches too.
				if (position == 0){
					mIndicator.setFillColor(activity.getResources().getColor(R.color.color_vespa_negro));
				}else if (position == 1){
					mIndicator.setFillColor(activity.getResources().getColor(R.color.green));
				}else if (position == 2){
					mIndicator.setFillColor(activity.getResources().getColor(R.color.color_xunta_cyan));
				}else if(position == 3){
					mIndicator.setFillColor(activity.getResources().getColor(R.color.button_normal_end));
				}else if(position == 4){
					mIndicator.setFillColor(activity.getResources().getColor(R.color.second_grey));
				}else if(position == 5){
					mIndicator.setFillColor(activity.getResources().getColor(R.color.red_dark));
				}else if(position == 6){
					mIndicator.setFillColor(activity.getResources().getColor(R.color.color_tragsa_verde_oscuro));
				}else if(position ==7){
					mIndicator.setFillColor(activity.getResources().getColor(R.color.color_vespa_ver_crema_original));
				}else if (position == 8) {
					mIndicator.setFillColor(activity.getResources().getColor(R.color.red));
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {}


		});



		// Cancelling the dialog, for example with the back button, also finishes the hosting
		// activity.
		dialog.show();
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// This dialog is the callback's parameter, the cancelled dialog, which shadows the
				// outer variable.
				dialog.dismiss();
				activity.finish();


			}
		});
	}
}
