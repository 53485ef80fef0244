/*
 * Binds the listing detail screen's views to the activity's fields and clears them again. inject
 * finds each view by its layout id in the given source, casts it to the field's type and stores it
 * on the target. reset sets the same fields back to null. inject must run after the content view
 * exists and before any code reads those fields; reset drops the references when the views are no
 * longer needed.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class DetailMarketPlaceActivity$$ViewInjector<T extends DetailMarketPlaceActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls is a lookup followed by a cast. findRequiredView throws, naming the field,
   * when the id is missing from source. castView throws when the view's class does not fit the
   * field type. A layout that drops or retypes one of these ids therefore fails here, at binding
   * time, rather than later. The quoted string only names the field in those error messages.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.app_bar, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.expandedImage, "field 'expandedImage'");
    target.expandedImage = finder.castView(view, R.id.expandedImage, "field 'expandedImage'");
    view = finder.findRequiredView(source, R.id.marketplace, "field 'mp'");
    target.mp = finder.castView(view, R.id.marketplace, "field 'mp'");
    view = finder.findRequiredView(source, R.id.ubication_content, "field 'producto'");
    target.producto = finder.castView(view, R.id.ubication_content, "field 'producto'");
    // Binding goes purely by id, and ids and field names do not match by name. This id fills
    // fechaEntrada, and the following ones fill usuario, categoria, ubicacion, pvp and
    // descripcion. Renaming a layout id means changing it both here and in the field's annotation.
    view = finder.findRequiredView(source, R.id.nombre_hive, "field 'fechaEntrada'");
    target.fechaEntrada = finder.castView(view, R.id.nombre_hive, "field 'fechaEntrada'");
    view = finder.findRequiredView(source, R.id.colmena_asent, "field 'usuario'");
    target.usuario = finder.castView(view, R.id.colmena_asent, "field 'usuario'");
    view = finder.findRequiredView(source, R.id.colmena_tipo, "field 'categoria'");
    target.categoria = finder.castView(view, R.id.colmena_tipo, "field 'categoria'");
    view = finder.findRequiredView(source, R.id.last_revision, "field 'ubicacion'");
    target.ubicacion = finder.castView(view, R.id.last_revision, "field 'ubicacion'");
    view = finder.findRequiredView(source, R.id.notes_content, "field 'pvp'");
    target.pvp = finder.castView(view, R.id.notes_content, "field 'pvp'");
    view = finder.findRequiredView(source, R.id.cebo_content, "field 'descripcion'");
    target.descripcion = finder.castView(view, R.id.cebo_content, "field 'descripcion'");
    view = finder.findRequiredView(source, R.id.tvHeaderCity, "field 'tvHeaderCity'");
    target.tvHeaderCity = finder.castView(view, R.id.tvHeaderCity, "field 'tvHeaderCity'");
    view = finder.findRequiredView(source, R.id.tvHeaderCountry, "field 'tvHeaderCountry'");
    target.tvHeaderCountry = finder.castView(view, R.id.tvHeaderCountry, "field 'tvHeaderCountry'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.textView_emailedition_attachmentsView_quantity, "field 'tvNumberOfAttachments'");
    target.tvNumberOfAttachments = finder.castView(view, R.id.textView_emailedition_attachmentsView_quantity, "field 'tvNumberOfAttachments'");
    view = finder.findRequiredView(source, R.id.linearLayout_emailedition_attachmentsView, "field 'llAtt'");
    target.llAtt = finder.castView(view, R.id.linearLayout_emailedition_attachmentsView, "field 'llAtt'");
    view = finder.findRequiredView(source, R.id.el_telefono_explo, "field 'el_telefono_explo'");
    target.el_telefono_explo = finder.castView(view, R.id.el_telefono_explo, "field 'el_telefono_explo'");
    view = finder.findRequiredView(source, R.id.textViewCallNumberTel, "field 'textViewCallNumberTel'");
    target.textViewCallNumberTel = finder.castView(view, R.id.textViewCallNumberTel, "field 'textViewCallNumberTel'");
    view = finder.findRequiredView(source, R.id.ed_msg, "field 'ed_msg'");
    target.ed_msg = finder.castView(view, R.id.ed_msg, "field 'ed_msg'");
    view = finder.findRequiredView(source, R.id.btnsend, "field 'btn_send'");
    target.btn_send = finder.castView(view, R.id.btnsend, "field 'btn_send'");
    view = finder.findRequiredView(source, R.id.listaItems, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.listaItems, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.linkproduct, "field 'tvLinkProduct'");
    target.tvLinkProduct = finder.castView(view, R.id.linkproduct, "field 'tvLinkProduct'");
  }

  /**
   * Nulls the same twenty-two fields that inject set, in the same order, so the target stops
   * holding the view objects. Any field read after this returns null.
   */
  @Override public void reset(T target) {
    target.mAppBarLayout = null;
    target.expandedImage = null;
    target.mp = null;
    target.producto = null;
    target.fechaEntrada = null;
    target.usuario = null;
    target.categoria = null;
    target.ubicacion = null;
    target.pvp = null;
    target.descripcion = null;
    target.tvHeaderCity = null;
    target.tvHeaderCountry = null;
    target.tv_phone = null;
    target.mMapView = null;
    target.tvNumberOfAttachments = null;
    target.llAtt = null;
    target.el_telefono_explo = null;
    target.textViewCallNumberTel = null;
    target.ed_msg = null;
    target.btn_send = null;
    target.recyclerView = null;
    target.tvLinkProduct = null;
  }
}
