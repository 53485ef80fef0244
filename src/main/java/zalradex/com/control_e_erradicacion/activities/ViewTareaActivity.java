package zalradex.com.control_e_erradicacion.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.modelovespa.server.servicio.ToDoList;

import com.melnykov.fab.FloatingActionButton;

public class ViewTareaActivity extends AppCompatActivity {

    /**
     * Extra key under which buildIntent stores the task and onCreate reads it back.
     */
    private final static String EXTRA_NOTE = "EXTRA_NOTE";
    /**
     * Extra key for the edited task returned to this activity's caller; getExtraUpdatedTarea reads
     * the same key.
     */
    private final static String EXTRA_UPDATED_NOTE = "EXTRA_UPDATED_NOTE";
    /**
     * Request code for the edit screen; onActivityResult only reacts to results carrying this
     * value.
     */
    private final static int EDIT_NOTE_RESULT_CODE = 8;

    /**
     * Set once in onCreate from the launch intent and read later by both click listeners.
     */
    private ToDoList tarea;

    @InjectView(R.id.scroll_view) ScrollView scrollView;
    @InjectView(R.id.edit_note_button) FloatingActionButton editNoteButton;
    @InjectView(R.id.edit_share_button) FloatingActionButton editShareButton;
    @InjectView(R.id.startDate) TextView startDate;
    @InjectView(R.id.dueDate) TextView dueDate;
    @InjectView(R.id.note_title) EditText tareaTitleText;
    @InjectView(R.id.tarea_content) EditText tareaContentText;
    @InjectView(R.id.task_completed) CheckBox checkCompleted;
    @InjectView(R.id.prioridad_header) TextView prioridad_header;
    @InjectView(R.id.completed) TextView completed;

    public static Intent buildIntent(Context context, ToDoList tarea) {
        Intent intent = new Intent(context, ViewTareaActivity.class);
        intent.putExtra(EXTRA_NOTE, tarea);
        return intent;
    }

    public static ToDoList getExtraUpdatedTarea(Intent data) {
        return (ToDoList) data.getExtras().get(EXTRA_UPDATED_NOTE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_tarea);
        ButterKnife.inject(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        editNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads tarea at click time, so it sees the task assigned further down in
                // onCreate.
                startActivityForResult(EditTareaActivity.buildIntent(ViewTareaActivity.this, tarea), EDIT_NOTE_RESULT_CODE);
            }
        });

        tarea = (ToDoList) getIntent().getSerializableExtra(EXTRA_NOTE);
        prioridad_header.setText(tarea.getPriority());
        tareaTitleText.setText(tarea.getSubject());
        tareaContentText.setText(tarea.getDescription());
        // Keeps the layout's label text as a prefix, so a label L becomes "L: " plus the start
        // date; the share text later reuses this combined text.
        startDate.setText(startDate.getText() + ": " + tarea.getStartDate());
        dueDate.setText(dueDate.getText() + ": " + tarea.getDueDate());
        // Only the exact string "1" checks the box; any other value leaves it unchecked.
        checkCompleted.setChecked(tarea.getCompleted().equals("1") ? true : false);
        // Priority is compared with localized string resources, so the stored text must match the
        // current language's strings; a value matching none keeps the layout's default background.
        if(tarea.getPriority().equals(getString(R.string.MuyAlta))){
            prioridad_header.setBackgroundColor(getResources().getColor(R.color.red));
        }else if(tarea.getPriority().equals(getString(R.string.Alta))){
            prioridad_header.setBackgroundColor(getResources().getColor(R.color.purple2));
        }
        else if(tarea.getPriority().equals(getString(R.string.Media))){
            prioridad_header.setBackgroundColor(getResources().getColor(R.color.blue));
        }else if(tarea.getPriority().equals(getString(R.string.Baja))){
            prioridad_header.setBackgroundColor(getResources().getColor(R.color.green));
        }

        editShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dates come from the views, so they already carry the "label: " prefix added
                // above; completion is turned into the localized yes/no text, and the last line is
                // the name returned by Vespa.loadUserNameVespa.
                String text = startDate.getText().toString() + "\n"
                        + dueDate.getText().toString() + "\n"
                        + tarea.getSubject() + "\n"
                        + tarea.getDescription() + "\n"
                        + tarea.getPriority() + "\n"
                        + completed.getText().toString() + ": "
                        + (tarea.getCompleted().equals("1")? getString(R.string.yes) : getString(R.string.no)) + "\n"
                        + Vespa.loadUserNameVespa(ViewTareaActivity.this);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                sendIntent.setType("text/plain");
                // A chooser is shown every time instead of opening a default share target.
                startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves like back, so it also reports RESULT_CANCELED.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == EDIT_NOTE_RESULT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Intent result = new Intent();
                // Forwards the edited task to this activity's caller, so the caller gets the
                // change without this screen refreshing its views.
                ToDoList nota = EditTareaActivity.getExtraTarea(data);
                result.putExtra(EXTRA_UPDATED_NOTE, nota);
                setResult(Activity.RESULT_OK, result);
                finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled edit closes this screen too, reporting RESULT_CANCELED upward.
                onBackPressed();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The result intent is always empty, so callers must check the result code before reading
        // an updated task.
        Intent result = new Intent();
        setResult(Activity.RESULT_CANCELED, result);
        finish();
    }
}
