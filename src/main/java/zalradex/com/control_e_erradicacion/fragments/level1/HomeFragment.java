/*
 * Home screen fragment that shows a time-of-day greeting, a horizontal row of community cards, a
 * vertical home menu and a flipper of promo images. onAttach stores the host activity as the
 * OnFragmentInteractionListener, and onCreate creates the FirebaseAnalytics instance. onCreateView
 * needs both: it injects the views, greets, builds both lists and fills the flipper. Menu, card
 * and image clicks either log analytics events or are handed to the listener, which onDetach
 * clears. Data shown or exported comes from the Singleton's shared lists and the user's
 * asentamientos loaded through DAOFactory.
 */
package zalradex.com.control_e_erradicacion.fragments.level1;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.HistorialActualizaciones;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.model.Advertising;
import zalradex.com.control_e_erradicacion.model.Data_Model;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerAdapterHome;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerView_Adapter_LastHour;
import zalradex.com.control_e_erradicacion.util.Singleton;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Asentamiento;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Extends VespaFragment; it reaches host screens only through mListener, never by direct calls.
 */
public class HomeFragment extends VespaFragment {

    @InjectView(R.id.listaItems)
    RecyclerView listaItems;
    @InjectView(R.id.text_list_card_title)
    TextView text_list_card_title;
    @InjectView(R.id.view_flipper)
    ViewFlipper mViewFlipper;
    @InjectView(R.id.rlHeader)
    RelativeLayout rlFlipper;

    /**
     * Found by plain findViewById; clickedItemCard later searches this list's rows for the export
     * button.
     */
    RecyclerView recyclerView;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * IMAGES and ITEMS are static, so every instance shares them; each cretaeSocialView rebuilds
     * them along with TITLES, and the three arrays are read index by index.
     */
    public static Integer[] IMAGES;
    public static String[] ITEMS;
    public String[] TITLES = null;
    private View homeFragment;
    private String mParam1;
    private String mParam2;


    /**
     * Set in onAttach and nulled in onDetach; every callback in this class checks it for null
     * first.
     */
    private OnFragmentInteractionListener mListener;
    private Context mContext;
    private Button btnToDoList;
    private Button btnColmena;
    private Button btnMP;
    private Button btnFC;
    private Button btnNotes;
    private Button btnValorar;
    private Button btnCosecha;
    private Button btnSYNC;
    private Button btnSE;
    private Button btnExit;
    private Button btnWeb;
    private Button btnGK;
    private Button btnPartners;
    /**
     * Holds the card models built in cretaeSocialView, one per TITLES entry.
     */
    ArrayList<Data_Model> arrayList;
    RecyclerView_Adapter_LastHour recyclerView_adapter_lastHour;
    List<Asentamiento> asentamientoList;
    /**
     * Non-empty last-communication dates collected in cretaeSocialView to find the greatest one.
     */
    List<String> maxFecha;

    // Firebase feature
    private FirebaseAnalytics mFirebaseAnalytics;
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private Animation.AnimationListener mAnimationListener;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 param1.
     * @param param2 param2.
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        // The arguments go into a Bundle so that onCreate can read them back, including after the
        // system recreates the fragment.
        HomeFragment fragment = new HomeFragment();

        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2,  param2);

        fragment.setArguments(args);

        return fragment;
    }
    /**
     * The system recreates fragments through this no-argument constructor, so parameters must
     * travel through newInstance and the arguments Bundle.
     */
    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(
												final Bundle savedInstanceState) {
		// The analytics instance set below is needed by the options menu handler, the export
		// dialog and the last-hour adapter built in onCreateView.
		super.onCreate(savedInstanceState);


        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }


        // Firebase feature
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

	}
    /**
     * Removes these actions from the menu for this screen; removeItem does nothing for an id that
     * is absent, so a repeated removal is harmless.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.removeItem(R.id.action_delete);
        menu.removeItem(R.id.action_settings);
        menu.removeItem(R.id.action_discard);
        menu.removeItem(R.id.action_load_data);
        menu.removeItem(R.id.action_load_list_sort);
        menu.removeItem(R.id.action_settings);
        menu.removeItem(R.id.action_help);
        menu.removeItem(R.id.action_share);
        menu.removeItem(R.id.action_rating);
        menu.removeItem(R.id.action_changelist);
        menu.removeItem(R.id.action_export);
        menu.removeItem(R.id.action_traps);
    }
    /**
     * Each handled item returns true to mark the event as consumed; any other id goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Bundle params = new Bundle();
        // The same Item_bar parameter is attached to every analytics event logged in this method.
        params.putString("Item_bar", "ab");
        switch (id) {

            case R.id.action_changelist:
                goToUpdateChangeLogActivity();
                mFirebaseAnalytics.logEvent("item_changelist", params);
                return true;
            case R.id.action_export:
                mFirebaseAnalytics.logEvent("item_export_data", params);
                // Export opens the format dialog if at least one of the Singleton's data lists is
                // non-null and non-empty. All three branches take the same action, and a toast
                // appears only when every list is null or empty.
                if ((Singleton.getInstance().getAsentamientoList() != null && Singleton.getInstance().getAsentamientoList().size() > 0) || (Singleton.getInstance().getDesplazamientoList() != null && Singleton.getInstance().getDesplazamientoList().size() > 0)) {
                    showDialogOptionsExportData(getActivity());
                }else if((Singleton.getInstance().getColmenas() != null && Singleton.getInstance().getColmenas().size() > 0) || (Singleton.getInstance().getVarroaList() != null && Singleton.getInstance().getVarroaList().size() > 0)){
                    showDialogOptionsExportData(getActivity());
                }
                else if ((Singleton.getInstance().getCosechas() != null && Singleton.getInstance().getCosechas().size() > 0) || (Singleton.getInstance().getIngresoList() != null && Singleton.getInstance().getIngresoList().size() > 0) || (Singleton.getInstance().getGastoList() != null && Singleton.getInstance().getGastoList().size() > 0) || (Singleton.getInstance().getInspeccionList() != null && Singleton.getInstance().getInspeccionList().size() > 0) || (Singleton.getInstance().getNotaList() != null && Singleton.getInstance().getNotaList().size() > 0) || (Singleton.getInstance().getToDoLists() != null && Singleton.getInstance().getToDoLists().size() > 0)) {
                    showDialogOptionsExportData(getActivity());
                } else {
                    Util.toast(getContext(), getString(R.string.empty_data_explotations));
                }
                return true;
            case R.id.action_help:
                // Both the help navigation and its analytics event are skipped while no listener
                // is attached.
                if (mListener != null) {
                    mListener.gotoHelp();
                    mFirebaseAnalytics.logEvent("item_help", params);
                }
                return true;
            case R.id.action_rating:
                Util.shareDialogContent(getActivity());
                mFirebaseAnalytics.logEvent("item_rating", params);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Opens HistorialActualizaciones as a new activity on top of the host.
     */
    private void goToUpdateChangeLogActivity() {
        Intent intent = new Intent(getActivity(),
                                   HistorialActualizaciones.class);

        startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // ButterKnife.inject must run before the steps below, because they use the injected views.
        View rootView = inflater.inflate(R.layout.fragment_home_recycler_view, container, false);
        ButterKnife.inject(this, rootView);

        initHelloTimeDay();

        // Show fixed list of latest updates
        listaItems.setHasFixedSize(true);
        listaItems.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter is attached only when the network check passes; cretaeSocialView below
        // builds the card list and attaches a new adapter under the same check.
        recyclerView_adapter_lastHour = new RecyclerView_Adapter_LastHour(getActivity(), getContext(), arrayList, mFirebaseAnalytics, this);
        if (Util.checkNetwork(getActivity())) {
            listaItems.setAdapter(recyclerView_adapter_lastHour);
        }

        // A plain lookup, not injection; this list holds the home menu built by setupRecyclerView.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        setupRecyclerView(recyclerView);
        // Called after the horizontal list is configured, because cretaeSocialView may set its
        // adapter.
        cretaeSocialView();

        setFlipperImage();

        return rootView;
    }

    /**
     * Fill the flipper with the promo images of the first advertising
     */
    private void setFlipperImage() {
        // The header is shown only when the first advertising entry belongs to this application,
        // so that its images are added to the flipper.
        if (Singleton.getInstance().getAdvs() != null && Singleton.getInstance().getAdvs().size() > 0) {
            // The header is hidden when there are no ads; with ads, it stays visible only if entry
            // 0 is for this application.
            rlFlipper.setVisibility("VespaVelutina".equals(Singleton.getInstance().getAdvs().get(0).getAplicacion()) ? View.VISIBLE : View.GONE);
            if (Singleton.getInstance().getAdvs().size() > 0) {
                Advertising advs = Singleton.getInstance().getAdvs().get(0);
                if (advs.getAplicacion().equals("VespaVelutina")) {
                    final ImageView imageView = new ImageView(getContext());
                    final ImageView imageView2 = new ImageView(getContext());
                    final ImageView imageView3 = new ImageView(getContext());
                    final ImageView imageView4 = new ImageView(getContext());
                    final ImageView imageView5 = new ImageView(getContext());
                    final ImageView imageView6 = new ImageView(getContext());
                    final ImageView imageView7 = new ImageView(getContext());
                    final ImageView imageView8 = new ImageView(getContext());
                    // Each image gets id 0 and a tag holding that entry's action value; the click
                    // handlers below do not read the tags and call fixed listener methods instead.
                    imageView.setId(0);
                    imageView.setTag(advs.getActionPromo());
                    imageView2.setId(0);
                    imageView2.setTag(advs.getActionPromo2());
                    imageView3.setId(0);
                    imageView3.setTag(advs.getActionPromo3());
                    imageView4.setId(0);
                    imageView4.setTag(advs.getActionPromo4());
                    imageView5.setId(0);
                    imageView5.setTag(advs.getActionPromo5());
                    imageView6.setId(0);
                    imageView6.setTag(advs.getActionPromo6());
                    imageView7.setId(0);
                    imageView7.setTag(advs.getActionPromo7());
                    imageView8.setId(0);
                    imageView8.setTag(advs.getActionPromo8());

                    // Set click listener
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.goToSettings();
                            }
                        }
                    });
                    imageView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.goToPremium();
                            }
                        }
                    });
                    imageView3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.goToSearchExplotacions();
                            }
                        }
                    });
                    imageView4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.goToImportData();
                            }
                        }
                    });
                    imageView5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.goToExportData();
                            }
                        }
                    });
                    imageView6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.goToFichajeCampo();
                            }
                        }
                    });
                    imageView7.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.goToFichajeCampo();
                            }
                        }
                    });
                    imageView8.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.goToImportData();
                            }
                        }
                    });

                    // Picasso loads each image asynchronously and shows the placeholder until it
                    // arrives; fit() scales the image to the view's measured size.
                    Picasso.with(getContext()).load(advs.getPicPromo())
                            .placeholder(R.drawable.imagen_no_disponible)
                            .fit()
                            .into(imageView);
                    Picasso.with(getContext()).load(advs.getPicPromo2())
                            .placeholder(R.drawable.imagen_no_disponible)
                            .fit()
                            .into(imageView2);
                    Picasso.with(getContext()).load(advs.getPicPromo3())
                            .placeholder(R.drawable.imagen_no_disponible)
                            .fit()
                            .into(imageView3);
                    Picasso.with(getContext()).load(advs.getPicPromo4())
                            .placeholder(R.drawable.imagen_no_disponible)
                            .fit()
                            .into(imageView4);
                    Picasso.with(getContext()).load(advs.getPicPromo5())
                            .placeholder(R.drawable.imagen_no_disponible)
                            .fit()
                            .into(imageView5);
                    Picasso.with(getContext()).load(advs.getPicPromo6())
                            .placeholder(R.drawable.imagen_no_disponible)
                            .fit()
                            .into(imageView6);
                    Picasso.with(getContext()).load(advs.getPicPromo7())
                            .placeholder(R.drawable.imagen_no_disponible)
                            .fit()
                            .into(imageView7);
                    Picasso.with(getContext()).load(advs.getPicPromo8())
                            .placeholder(R.drawable.imagen_no_disponible)
                            .fit()
                            .into(imageView8);
                    // The order of addView is the order in which the flipper shows the eight
                    // promos.
                    mViewFlipper.addView(imageView);
                    mViewFlipper.addView(imageView2);
                    mViewFlipper.addView(imageView3);
                    mViewFlipper.addView(imageView4);
                    mViewFlipper.addView(imageView5);
                    mViewFlipper.addView(imageView6);
                    mViewFlipper.addView(imageView7);
                    mViewFlipper.addView(imageView8);
                    // Each image is shown for 10000 ms (10 seconds), and autoStart begins flipping
                    // once the flipper is attached to a window.
                    mViewFlipper.setFlipInterval(10000);
                    mViewFlipper.setAutoStart(true);
                }
            }
        } else {
            rlFlipper.setVisibility(View.GONE);
        }
    }

    /**
     * Set Hello word for today
     */
    private void initHelloTimeDay() {
        // Picks a greeting from the hour in the device's time zone: 0–11 morning, 12–15 afternoon,
        // 16–20 evening, 21–23 night. For example, at hour 17 the evening string is used. Each
        // greeting string is formatted with info_last_hour as its argument.
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        if ((currentHour >= 0) && (currentHour < 12)) {
            text_list_card_title.setText(getString(R.string.info_last_hour_good_morning, getString(R.string.info_last_hour)));
        } else if ((currentHour >= 12) && (currentHour < 16)) {
            text_list_card_title.setText(getString(R.string.info_last_hour_good_afternoon, getString(R.string.info_last_hour)));
        } else if ((currentHour >= 16) && (currentHour < 21)) {
            text_list_card_title.setText(getString(R.string.info_last_hour_good_evening, getString(R.string.info_last_hour)));
        } else if ((currentHour >= 21) && (currentHour < 24)) {
            text_list_card_title.setText(getString(R.string.info_last_hour_good_night, getString(R.string.info_last_hour)));
        }
    }
    private void setupRecyclerView(RecyclerView recyclerView) {
        // A one-element int array, so it holds 0, is passed to the adapter along with the
        // listener, which the adapter uses to route menu clicks to the host.
        int[] myArr = new int[1];
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerAdapterHome recyclerHomeAdapter = new RecyclerAdapterHome(getActivity(), getContext(), myArr, mListener);
        recyclerView.setAdapter(recyclerHomeAdapter);
    }


    /**
     * Only delegates to the superclass; all view setup happens in onCreateView.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }



    /**
     * Forwards the Uri to the host when one is attached; otherwise the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
    /**
     * The host activity must implement OnFragmentInteractionListener; if not, the attach fails
     * with a ClassCastException naming that activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }
    /**
     * Dropping the reference stops callbacks from reaching an activity the fragment has left;
     * every caller in this class checks for null.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        // goto option menu activities
        void goToAnalitycs();
        /**
         * Of these callbacks, this class itself calls goToPremium, gotoHelp, goToSettings,
         * onFragmentInteraction, goToSearchExplotacions, goToImportData, goToExportData and
         * goToFichajeCampo.
         */
        void goToPremium();
        void gotoHelp();
        void goToSettings();
        void goToPartners();
        void onFragmentInteraction(Uri uri);
        void goToHive();
        void goToSincronizacion();
        void goToExitApp(String methodName);
        void goToRatingApp();
        void goToIngresoGasto();
        void goToGestionKilometros();
        void goToVets();
        void goToTreahtments();
        void goToExportData();
        void goToImportData();
        void goToList();
        void goToNote();
        void goToReminders();
        void goToFeedings();
        void goToQueens();
        void goToExplotations();
        void goToVarroa();
        void goToTrash();
        void goToRecipes();
        void goToHarvest();
        void goToPredictions();
        void goToSearchExplotacions();
        void goToFichajeCampo();
        void goToMiPosition();
        void goToBuyItem(String numOrders);
    }
    public OnFragmentInteractionListener getmListener() {
        return mListener;
    }
    /**
     * Replaces the listener directly; a later onAttach overwrites it with the host activity again.
     */
    public void setmListener(OnFragmentInteractionListener mListener) {
        this.mListener = mListener;
    }
    /**
     * Shows the changelog text in a full-screen, translucent dialog with no title bar; the Back
     * button is the dialog's only close action wired here.
     */
    private void showInfoChangeList(final Activity activity, final String changelog) {
        final Dialog dialog =
                new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_info_colaborador);
        // The title resource is formatted with the three string arguments "1", "2" and "0".
        String title = activity.getString(R.string.title_changelog, "1", "2", "0");
        dialog.setTitle(title);

        Button btnClose;
        btnClose = (Button) dialog.findViewById(R.id.buttonBack);

        TextView loteriasTextView;

        // we've just inflated a view which contains a textview with id "loterias"
        loteriasTextView = (TextView) dialog.findViewById(R.id.textViewLoterias);
        loteriasTextView.setText(changelog);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        dialog.show();
    }
    private void showDialogOptionsExportData(Activity activity) {
        // A one-element array lets the anonymous list listener record the selection, since a
        // captured local must be final.
        final String chooseOption[] = new String[1];
        final Bundle params = new Bundle();
        final String options[] = {"EXCEL", "PDF"};

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.mipmap.ic_export_data48_black);
        builder.setTitle(activity.getString(R.string.export_data));
        // Not cancelable, so Back and outside touches do not close it; only the two buttons do.
        builder.setCancelable(false);
        // Passing -1 starts with no option checked, so OK does nothing until the user picks EXCEL
        // or PDF.
        builder.setSingleChoiceItems(options, -1,
                                     new DialogInterface.OnClickListener() {

                                         @Override
                                         public void onClick(
																DialogInterface dialog,
																																												int which) {
                                             chooseOption[0] = options[which];
                                         }
                                     });

        builder.setPositiveButton(R.string.dialog_ok,
                                  new DialogInterface.OnClickListener() {

                                      public void onClick(DialogInterface dialog, int whichButton) {
                                          if (!TextUtils.isEmpty(chooseOption[0])) {
                                              // Choose directory locate to save data
                                              if (chooseOption[0].equals("EXCEL")) {
                                                  // Passes all ten Singleton lists together; any of
                                                  // them may be null or empty, since the export check
                                                  // needs only one to hold data.
                                                  Util.promptForNextActionExcel(getActivity(),
                                                          Singleton.getInstance().getAsentamientoList(),
                                                          Singleton.getInstance().getInspeccionList(),
                                                          Singleton.getInstance().getDesplazamientoList(),
                                                          Singleton.getInstance().getColmenas(),
                                                          Singleton.getInstance().getCosechas(),
                                                          Singleton.getInstance().getGastoList(),
                                                          Singleton.getInstance().getNotaList(),
                                                          Singleton.getInstance().getToDoLists(),
                                                          Singleton.getInstance().getIngresoList(),
                                                          Singleton.getInstance().getVarroaList());
                                              } else if (chooseOption[0].equals("PDF")) {
                                                  // Choosing PDF only shows a toast; nothing is
                                                  // exported.
                                                  Util.toast(getContext(), getString(R.string.option_in_develop_title));
                                              }
                                              params.putString("Export_data", chooseOption[0]);
                                              // The event name is the chosen option itself, so
                                              // EXCEL and PDF are counted as separate events.
                                              mFirebaseAnalytics.logEvent(chooseOption[0], params);
                                              dialog.dismiss();
                                          }
                                      }
                                  });

        builder.setNegativeButton(R.string.txt_Cancelar,
                                  new DialogInterface.OnClickListener() {

                                      public void onClick(DialogInterface dialog,
																													int whichButton) {
                                          dialog.cancel();
                                      }
                                  });

        AlertDialog alerta = builder.create();
        alerta.show();
    }

    /**
     * Performs a click on the export data button of the home list
     */
    public void clickedItemCard() {
        // Click after a 200 ms delay
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.findViewById(R.id.btnexportdata).performClick();
            }
        }, 200);
    }

    /**
     * Builds seven social cards. The first card's title is the latest last-communication date
     * among the user's asentamientos, falling back to the title_section_7_level2 string when none
     * has a date.
     */
    public void cretaeSocialView() {

        maxFecha = new ArrayList<>();
        // Loads the asentamientos of the user whose email is stored for the session and copies
        // them into a new list.
        asentamientoList = new ArrayList<>(DAOFactory.getInstance().getAsentamientoDAO().findByUser(Vespa.loadUserInSessiomEmail(getActivity())));
        String dateLastCommunication = getString(R.string.title_section_7_level2);
        if (asentamientoList != null && asentamientoList.size() > 0) {
            // Collect the last communication dates of the user's asentamientos
            for (Asentamiento asentamiento : asentamientoList) {
                // TextUtils.isEmpty is true for both null and empty strings, so asentamientos
                // without a date are skipped.
                if (!TextUtils.isEmpty(asentamiento.getFechaultimacomunicacion())) {
                    maxFecha.add(asentamiento.getFechaultimacomunicacion());
                }
            }
            if (maxFecha != null && maxFecha.size() > 0) {
                // Collections.max compares the strings as text, so the greatest string is the
                // latest date only when the format sorts chronologically, as year-month-day text
                // does.
                dateLastCommunication = Collections.max(maxFecha);
            }
        }

        // The three arrays are combined by index and the loop runs TITLES.length times, which is
        // 7; IMAGES and ITEMS must have at least that many entries.
        IMAGES = new Integer[]{
                R.mipmap.ic_censoemail, R.mipmap.ic_partners48,
                R.mipmap.ic_product_consumer, R.mipmap.icon_events,
                R.drawable.ic_follow_48_b, R.mipmap.icon_suggestions_48black,
                R.mipmap.icon_movie
        };

        // Only the first card gets subtitle text, and the trailing comma adds no element, so ITEMS
        // still has seven entries.
        ITEMS = new String[]{
                getString(R.string.title_section_7_level2), "", "", "", "", "", "",};

        TITLES = new String[]{
                dateLastCommunication, getString(R.string.fragment_comunity), getString(R.string.product_consumer_title_view_social),
                getString(R.string.fragment_events_title), getString(R.string.info_last_hour_follow), getString(R.string.info_last_hour_suggestions),
                getString(R.string.campo)
        };
        arrayList = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            arrayList.add(new Data_Model(TITLES[i], IMAGES[i], ITEMS[i]));
        }

        // Replaces the adapter created in onCreateView; it is attached only with network access
        // and at least one card.
        recyclerView_adapter_lastHour = new RecyclerView_Adapter_LastHour(getActivity(), getContext(), arrayList, mFirebaseAnalytics, this);
        if (Util.checkNetwork(getActivity())) {
            if (recyclerView_adapter_lastHour != null && recyclerView_adapter_lastHour.getItemCount() > 0) {
                listaItems.setAdapter(recyclerView_adapter_lastHour);
            }
        }
    }

    /**
     * Asks the adapter to refresh only when it has cards; otherwise the call does nothing.
     */
    public void updateSocialView() {
        if (recyclerView_adapter_lastHour != null && recyclerView_adapter_lastHour.getItemCount() > 0) {
            recyclerView_adapter_lastHour.updateView();
        }
    }

}
