/*
 * Action bar that inflates lay_action_bar_ir into itself at the fixed height actionBarIrHeight,
 * then switches its navigation button, title and right-hand action on request. The title is either
 * text or image, and the right action is either text or an icon; each setter shows one and hides
 * the other. Callers pass Constants.ACTIONBUTTON_* codes to configureActionBar, setActionButton
 * maps them to internal state codes, and setState turns a state into the navigation icon and
 * visibility. The constructors look up all child views before any setter can run.
 */
package zalradex.com.control_e_erradicacion.scan.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.scan.android.general.Constants;

/**
 *
 *	Barra de acciones que mostrara un botón de atrás; y en el lado derecho,
 *	un botón de acciones o un texto.
 */
public class ActionBarScan extends FrameLayout {

	// Botón de regreso o menú
    private ImageButton bNavigation = null;

    // Frame donde se mostrará el título.
	private TextView tvTitle = null;
	/**
	 * Image alternative to tvTitle; setTitle and setImageTitle keep at most one of the two
	 * visible.
	 */
	private ImageView ivTitle = null;

    // Texto que se mostrara en la derecha.
	private TextView tvAction = null;
    // Botón de imagen que se mostrara en la derecha.
    private ImageButton ibAction = null;

	/**
	 * Same values as Constants.ACTIONBUTTON_* (0, 1, 2) plus -1 for "no navigation button";
	 * setState compares against these, not the public codes.
	 */
	private static final int STATE_ACTIONBUTTON_NONE = -1;
	private static final int STATE_ACTIONBUTTON_MENU = 0;
	private static final int STATE_ACTIONBUTTON_BACK = 1;
	private static final int STATE_ACTIONBUTTON_CANCEL = 2;

	/** Obtencion de los recursos utilizados */
	public static final int RIGHT_ACTION_BUTTON_IMG_RES = R.id.ibAction;
	/**
	 * Ids of the two right-hand views, exposed so callers can look them up; setRightActionButton
	 * shows only one of them at a time.
	 */
	public static final int RIGHT_ACTION_BUTTON_TEXT_RES = R.id.tvAction;
		
	/**
	 * Icons setState puts on the navigation button; the menu state sets no icon and keeps whatever
	 * the layout or setNavigationButton last set.
	 */
	private static final int R_ACTIONBUTTON_BACK = R.drawable.gen_ico_back_selector;
	private static final int R_ACTIONBUTTON_CANCEL = R.drawable.gen_ico_close_selector;

	public ActionBarScan(Context context) {
		super(context);
		initLayout(context);
	}

	public ActionBarScan(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	private void initLayout(Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with a null parent, so the layout root's own size params are dropped; the next
		// line supplies full width and the fixed height before the view is added.
		View vActionBar = inflater.inflate(R.layout.lay_action_bar_ir, null);
		vActionBar.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.actionBarIrHeight)));
		addView(vActionBar);
		// Must follow addView, because findViewById searches this frame's children; run earlier,
		// every view field would stay null.
		initViews();
		initValues();
		initListeners();
		init();
	}
	
	private void initViews(){
		bNavigation = (ImageButton)findViewById(R.id.bNavigation);
        tvTitle = 	  (TextView) findViewById(R.id.tvTitle);
        ivTitle = 	  (ImageView)findViewById(R.id.ivTitle);
		tvAction = 	  (TextView) findViewById(R.id.tvAction);
        ibAction =    (ImageButton) findViewById(R.id.ibAction);
		
	}
	
	private void initValues(){
	
	}
	
	private void initListeners(){
		
	}
	
	private void init() {

	}
	
	/**
	 * Works on whichever title view is visible, whose params are cast to RelativeLayout params.
	 * With true it shows the button and centers that title; with false it hides the button (GONE)
	 * and leaves the title params unchanged.
	 */
	public void showNavigationButton(boolean isCentered){
		
		RelativeLayout.LayoutParams paramsTitle = null;
		if(tvTitle.getVisibility() == View.VISIBLE)
			paramsTitle = (RelativeLayout.LayoutParams)tvTitle.getLayoutParams();
		else
			paramsTitle = (RelativeLayout.LayoutParams) ivTitle.getLayoutParams();
		
		if(isCentered){
			bNavigation.setVisibility(View.VISIBLE);
			paramsTitle.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		}else{
			bNavigation.setVisibility(View.GONE);
		}

		if(tvTitle.getVisibility() == View.VISIBLE)
			tvTitle.setLayoutParams(paramsTitle);
		else
			ivTitle.setLayoutParams(paramsTitle);
	}
	
	public void hideRightAction(){
		ibAction.setVisibility(View.GONE);
        tvAction.setVisibility(View.GONE);
	}
	
	/**
	 * actionButton is a drawable resource id, not a Constants code; the text action is hidden
	 * first so only the icon remains.
	 */
	public void setRightActionButton(int actionButton, View.OnClickListener onClickListener){
        tvAction.setVisibility(View.GONE);
        ibAction.setImageResource(actionButton);
        ibAction.setOnClickListener(onClickListener);
        ibAction.setVisibility(View.VISIBLE);

	}

	public void setTitle(String title){
		
		// A null title is shown as an empty text title rather than failing in setText.
		if(title == null) title = "";
		
		tvTitle.setText(title);
		tvTitle.setVisibility(View.VISIBLE);
		ivTitle.setVisibility(View.GONE);
	}

	public void setImageTitle(int resource){
		// With -1 the image view is hidden and the text title is left as it is.
		if(resource == -1){
			ivTitle.setVisibility(View.GONE);
			return;
		}
		// Any value other than -1 is taken as a drawable; showing it hides the text title, which
		// setTitle later reverses.
		ivTitle.setImageResource(resource);
		ivTitle.setVisibility(View.VISIBLE);
		tvTitle.setVisibility(View.GONE);
	}

	public ImageView getImageTitle(){
		return ivTitle;
	}
	
	public void setNavigationButton(int iconImage){
		bNavigation.setImageResource(iconImage);
	}

	public void setRightActionButton(String text, View.OnClickListener onClickListener){
        ibAction.setVisibility(View.GONE);
        tvAction.setText(text);
        tvAction.setOnClickListener(onClickListener);
        tvAction.setVisibility(View.VISIBLE);
	}

	public void showLogo(){
		// INVISIBLE keeps the title's space in the layout; ivTitle is left as it is.
		tvTitle.setVisibility(View.INVISIBLE);
    }

	public void showTitle(){
		tvTitle.setVisibility(View.VISIBLE);
	}

	public void showTitle(String title){
		setTitle(title);
		showTitle();
	}

	public void showLogo(int state, View.OnClickListener onClickListener){
		showLogo();
		setState(state);
		setNavigationButtonListener(onClickListener);
	}

	public void showTitle(String title, int state, View.OnClickListener onClickListener){
		showTitle(title);
		setState(state);
		setNavigationButtonListener(onClickListener);
	}
	
	/**
	 * Example: 1 sets the back icon, shows the button and centers the title; 0 shows the button
	 * without changing its icon; -1 hides it; any other value changes nothing.
	 */
	public void setState(int statusActionBar){
		if(statusActionBar == STATE_ACTIONBUTTON_MENU){
			showNavigationButton(true);
		}else{
			if(statusActionBar == STATE_ACTIONBUTTON_BACK){
				setNavigationButton(R_ACTIONBUTTON_BACK);
				showNavigationButton(true);
			}else{
				
				if(statusActionBar == STATE_ACTIONBUTTON_CANCEL){
					setNavigationButton(R_ACTIONBUTTON_CANCEL);
					showNavigationButton(true);
				}else{
					if(statusActionBar == STATE_ACTIONBUTTON_NONE){
						showNavigationButton(false);
					}
				}
			}
		}
	}
	
	public void setNavigationButtonListener(OnClickListener onClickListener){
		bNavigation.setOnClickListener(onClickListener);
	}
	
	
	/**
	 * The state is applied before the title, so showNavigationButton centers whichever title view
	 * was visible before this call.
	 */
	public void configureActionBar(String title, int actionButton){
		setActionButton(actionButton);
		setTitle(title);
	}
	
	public void configureActionBar(int titleImage, int actionButton){
		setActionButton(actionButton);
		setImageTitle(titleImage);
	}

	public void setRefreshButtonListener(View.OnClickListener onClickListener){

	}
	
	/**
	 * Example: Constants.ACTIONBUTTON_CANCEL (2) becomes STATE_ACTIONBUTTON_CANCEL and the close
	 * icon; any unknown code becomes STATE_ACTIONBUTTON_NONE, which hides the navigation button.
	 */
	private void setActionButton(int actionButton){
		int state = -1;
		switch (actionButton) {
		case Constants.ACTIONBUTTON_MENU:
			state = STATE_ACTIONBUTTON_MENU;
			break;
		case Constants.ACTIONBUTTON_BACK:
			state = STATE_ACTIONBUTTON_BACK;
			break;
			
		case Constants.ACTIONBUTTON_CANCEL:
			state = STATE_ACTIONBUTTON_CANCEL;
			break;
		default:
			state = STATE_ACTIONBUTTON_NONE;
			break;
		}
		
		setState(state);
	}
	
}
