/*
 * Feedback form that takes a rating, the user's email and a message, and hands them to a mail app
 * through a share chooser. The activity itself is the TextWatcher for both fields, so submit is
 * enabled only while both are non-empty. On submit the email is checked against a pattern, the
 * rating is turned into text, and network access is checked before the chooser opens. Cancel, the
 * back arrow and the back key all leave for HomeActivity. Email suggestions come from an
 * AutoCompleteAdapter built over Constantes.EMAIL_DOMAINS.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.model.adapters.AutoCompleteAdapter;
import zalradex.com.control_e_erradicacion.util.Constantes;
import zalradex.com.control_e_erradicacion.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedbackActivity extends Activity implements TextWatcher{
	final private static int VIEW_FEEDBACK=1;
	Button cancel,submit;
    String site,rating,emailValue,feedValue;
	RatingBar ratingBar;
	TextView tvTitle;
	ImageView ivBack;
	static ProgressDialog progressDialog;
    AutoCompleteTextView email;
    EditText feedback;
    //list type emails domains
    ArrayList<String> stringList = new ArrayList<>(Arrays.asList(Constantes.EMAIL_DOMAINS));


	AutoCompleteAdapter autoCompleteAdapter;

    @Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState); 
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
	     setContentView(R.layout.feedback);

		// evita la aparición del teclado al inicio
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	    site=getString(R.string.app_name);

		tvTitle=(TextView)findViewById(R.id.tvTitle);
		ivBack=(ImageView)findViewById(R.id.ivBack);
    	tvTitle.setText(getString(R.string.title_tab_help_better));
    	cancel=(Button)findViewById(R.id.btnCancel);
    	submit=(Button)findViewById(R.id.btnSubmit);
        email=(AutoCompleteTextView)findViewById(R.id.etEmail);//cliente de correo
        feedback=(EditText)findViewById(R.id.etFeedback);
    	ratingBar=(RatingBar)findViewById(R.id.ratingBar);
    	
    	//Desabilitar el boton para enviar
        submit.setEnabled(false);
    	//GESTIONAR LISTENERS
    	cancel.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){
    			gotoHome();
    		}
    	});
    	submit.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){

                // emailValue is set by afterTextChanged, and submit is enabled only after an edit
                // leaves both fields non-empty, so it is not null here.
                if(!isValidEmail(emailValue)){
                    Toast.makeText(FeedbackActivity.this.getBaseContext(), getString(R.string.alert_message_feedback_email_invalid),
                            Toast.LENGTH_SHORT).show();
                    email.requestFocus();
                } else {
                    // Float.toString gives "4.0" for four stars, which the replace turns into "4";
                    // a half value such as "3.5" is left unchanged.
                    rating = Float.toString(ratingBar.getRating());
                    rating = rating.replace(".0", "");
                    // Without a network the feedback is not sent, and the user is asked about the
                    // lost connection instead.
                    if(Util.checkNetwork(FeedbackActivity.this)) {
                    sendFeedback();
                    } else {
                        Util.askInternetLostQuestion(FeedbackActivity.this);
                    }
                }
    		}
    	});
    	ivBack.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v) {
    			gotoHome();
    		}
    	});
        // check for empty fields
        this.feedback.addTextChangedListener(this);
        this.email.addTextChangedListener(this);


        // AUTOCOMPLETE
        autoCompleteAdapter = new AutoCompleteAdapter(this, this, android.R.layout.simple_dropdown_item_1line,android.R.id.text1,stringList);
        // Suggestions appear from the first typed character, and the adapter is attached only if
        // it holds at least one domain.
        this.email.setThreshold(1);
        if ( autoCompleteAdapter != null && autoCompleteAdapter.getCount() > 0) {
            email.setAdapter(autoCompleteAdapter);
        }
        this.email.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The typed text is kept up to its first '@', and the chosen entry is appended
                // with nothing between them. The result therefore contains an '@' only if the
                // entry supplies one.
                String typedText = autoCompleteAdapter.valueBox;
                String domain = autoCompleteAdapter.getItem(position).toString();
                int atIndex = typedText.indexOf("@");
                String localPart = typedText.substring(0, atIndex);// Así solo obtenemos la parte anterior a la @
                String fullEmail = localPart + domain;
                email.setText(fullEmail);
            }});

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both watched fields call this, so each edit re-reads both values. Whitespace alone
        // counts as content and enables submit.
        emailValue = this.email.getText().toString();
        feedValue = this.feedback.getText().toString();
        if(emailValue.equals("") || feedValue.equals("")){
            submit.setEnabled(false);
        } else {
            submit.setEnabled(true);
        }
    }

    // Opens the mail chooser with the feedback
    private void sendFeedback(){
        sendEmailUsingShareCompat(FeedbackActivity.this,
                getString(R.string.alert_message_feedback_suggestions_ratig), rating,
                emailValue, feedValue);
    }

    //verify valid address mail
    private boolean isValidEmail(String target) {
        String pattern =  ".+@.+\\.[a-z]+";
        Pattern patt = Pattern.compile(pattern);
        Matcher matcher = patt.matcher(target);

        return matcher.matches();
    }

    // Open Mail with option to send corre
    private void sendEmailUsingShareCompat(Activity activity, String chooserTitle,
                                           String subject, String email, String text) {
        ShareCompat.IntentBuilder intentBuilder = ShareCompat.IntentBuilder.from(activity);
        // The message/rfc822 type asks the chooser for apps that handle email messages. The
        // subject parameter receives the rating text from sendFeedback.
        intentBuilder.setType("message/rfc822");
        // The feedback goes to the support address, with a copy to the address the user typed. The
        // subject carries the rating and the body the feedback text.
        intentBuilder.addEmailTo(activity.getString(R.string.email_soporte));
        intentBuilder.addEmailCc(email);
        intentBuilder.setSubject(subject);
        intentBuilder.setText(text);
        intentBuilder.setChooserTitle(chooserTitle);
        intentBuilder.startChooser();
    }

    private void gotoHome(){
    	// finish only marks this activity to close, so startActivity still runs and HomeActivity
    	// opens in its place.
    	finish();
		startActivity(new Intent().setClass(this, zalradex.com.control_e_erradicacion.activities.HomeActivity.class));
    }
    @Override
    public void onBackPressed() {
    	// The back key takes the same route as cancel and the back arrow.
    	gotoHome();
    }
}
