/*
 * Shows a horizontal strip of attachment thumbnails, each with a name and an optional delete icon,
 * and reports taps and removals through OnThumbsClickListener. The view and its inner adapter
 * share one attachment list. The add and remove methods change that list and then call
 * refreshViews, which drops every child and asks the adapter's getView for a fresh view per entry.
 * The adapter is never attached to an AdapterView and serves only as a view factory.
 */
package zalradex.com.control_e_erradicacion.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.util.AttachmentUtil;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.server.servicio.Attachment;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ThumbsList extends LinearLayout {

	private EmailAttachmentsAdapter emailAttachmentsAdapter;
	private OnThumbsClickListener onThumbsClickListener;
	/**
	 * The same list object the adapter reads; when passed to the constructor it is the caller's
	 * own list, so add and remove change that list too.
	 */
	private List<Attachment> attachments;
	/**
	 * Read only while views are built, so a change takes effect at the next refreshViews.
	 */
	private boolean itemsRemovables;
	
	public interface OnThumbsClickListener {
		void onThumbClicked(int position, Attachment attachment);
		void onThumbRemoved(int position, Attachment attachment);
	}
	
	public ThumbsList(Context context, List<Attachment> attachments) {
		super(context);
		
		init(attachments);
	}
	
	public ThumbsList(Context context)
	{
		super(context);
		
		init(new ArrayList<Attachment>());
	}
	
	public ThumbsList(Context context, AttributeSet attr)
	{
		super(context, attr);
		
		init(new ArrayList<Attachment>());
	}
	
	private void init(List<Attachment> attachments)
	{
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT));
		this.attachments = attachments;
		emailAttachmentsAdapter = new EmailAttachmentsAdapter(getContext(), attachments);
	}
	
	/**
	 * Built with an empty ArrayAdapter store; getView reads the shared atts list directly.
	 */
	private class EmailAttachmentsAdapter extends ArrayAdapter<Attachment>
	{	
		private List<Attachment> atts;
		private Context context;
		
		public EmailAttachmentsAdapter(Context context, List<Attachment> objects) {
			super(context, 0);
			atts = objects;
			this.context = context;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
	         View v = convertView;
	         
	         if (v == null) {
	        	 LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	             // refreshViews always passes null, so every item is inflated fresh and the delete
	             // icon starts in its layout's default state.
	             v = vi.inflate(R.layout.attachment_square_item, null);
	         }

	         final Attachment att = atts.get(position);
	         if (att != null) {
	        	ImageView thumb = (ImageView)v.findViewById(R.id.imageView_attachment_square);	        	
	        	setAttachmentName(att, (TextView)v.findViewById(R.id.textView_attachment_square_name));
	        	
	        	String type = att.getType();
	        	// Si el adjunto tiene realmente fichero adjunto.
	        	if (att.getFile() != null) {
					// With a local file, a system thumbnail is tried first. If there is none,
					// images load from the stored local path when that file exists, and other
					// types get a default icon by MIME type. Any exception shows the unavailable
					// image.
					try {
						Bitmap bitmap = AttachmentUtil.getThumbnail(getContext().getContentResolver(), att.getFile().getAbsolutePath());
		   				 if (bitmap != null) {
		   					 thumb.setImageBitmap(bitmap);
		   				 } else {
		   					 if (type.startsWith("image/")){
		   						File file=new File(att.getPathBDDLocal());
		   						
		   						if(file.exists()){
		   			   				 Picasso.with(context)
		   								.load(file)
		   								.fit().placeholder(R.drawable.imagen_no_disponible)
		   								.error(R.color.red)
		   								.into(thumb);
		   						} 
		   					 } else {
		   						 thumb.setImageResource(AttachmentUtil.getDefaultIconFromType(type));
		   					 }
		   				 } 
					} catch(Exception e) {
						thumb.setImageResource(R.drawable.imagen_no_disponible);
						e.printStackTrace();
					}
				}else{
					// Without a file, an image loads from its local path if one is set, otherwise
					// from its URL when the network is up, otherwise a fixed app icon is shown.
					// Example: type "image/jpeg", an empty local path, network on and a URL
					// present loads the URL.
					if (type.startsWith("image/")){
						if(!TextUtils.isEmpty(att.getPathBDDLocal())){
							File file=new File(att.getPathBDDLocal());
							if(file.exists()){				
			    				 Picasso.with(context)
								.load(file)
								.fit().placeholder(R.drawable.imagen_no_disponible)
								.error(R.color.red)
								.into(thumb);
							} 
						}else if(Util.checkNetwork(context) && !TextUtils.isEmpty(att.getUrlphoto())){
							Picasso.with(context)
							.load(att.getUrlphoto())
							.fit().placeholder(R.drawable.imagen_no_disponible)
							.error(R.color.red)
							.into(thumb);
						}else{
							 Picasso.with(context)
							.load(R.mipmap.icon_modo_monte)
							.fit()
							.error(R.color.red)
							.into(thumb);
						}			   						
					} else if (type.startsWith("video/") || type.startsWith("audio/")) {
						 // Audio and video get a type icon only when no thumb is set; other
						 // non-image types are given no image here.
						 if(att.getThumb()==null){
							 thumb.setImageResource(AttachmentUtil.getDefaultIconFromType(type));
						 }
					} 
				}
	        	
	        	// Establecer acción de click en la miniatura para abrir el adjunto.
	        	thumb.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onThumbsClickListener != null) {
							// position and att are captured when the view is built; every refresh
							// rebuilds all views, so they match the current list.
							onThumbsClickListener.onThumbClicked(position, att);
						}
					}
				});
	        	
	        	// Operaciones sobre el icono de eliminar en caso de adjuntos removibles.
	        	if (itemsRemovables) {
		        	ImageView deleteButton = (ImageView) v.findViewById(R.id.imageView_attachment_delete);
		        	deleteButton.setVisibility(View.VISIBLE);
		        	deleteButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (onThumbsClickListener != null) {
								onThumbsClickListener.onThumbRemoved(position, att);
							}
							
							// The listener hears of the removal before the entry leaves the list
							// and the strip is rebuilt.
							removeAttachment(att);
						}
					});
	        	}
	        }
			
			return v;
		}
		
		private void setAttachmentName(Attachment att, TextView tv)
		{
			String attachmentName = null;
			if (att.getFile() != null) {
				attachmentName = att.getFile().getName();
			} else {
				attachmentName = att.getName();
			}
			
			// Both null and empty names fall back to the placeholder text.
			if (TextUtils.isEmpty(attachmentName)) {
				tv.setText("No Name"); // FIXME: Poner recurso.
			} else {
				tv.setText(attachmentName);
			}
		}
	}
	
	/**
	 * Adds each given attachment unless one already in the list has the same non-null name and the
	 * same non-null source. If either name or source is null, the entry counts as new. Views are
	 * rebuilt once at the end, and only if something was added; a null list does nothing.
	 */
	public void addAttachments(List<Attachment> atts) {
		boolean add = false;
		boolean modify = false;
		if (atts != null) {
			Iterator<Attachment> iter = atts.iterator();
			while(iter.hasNext()) {
				Attachment attachment = iter.next();
				
				add = true;
				for (Attachment cur : attachments) {
					if (((cur.getName() != null && attachment.getName() != null) && cur.getName().equals(attachment.getName())) &&
						(cur.getSource() != null && attachment.getSource() != null) &&
						cur.getSource().equals(attachment.getSource())) {
						add = false;
						break;
					}
				}
				
				if (add) {
					attachments.add(attachment);
				}
				
				if (add || modify) {
					modify = true;
				}
			}
		}
		
		if (modify) {
			refreshViews();
		}
	}
	
	/**
	 * Applies the same duplicate rule as addAttachments to a single entry; null is ignored, and
	 * the strip is rebuilt only on an actual add.
	 */
	public void addAttachment(Attachment att) {
		if (att != null) {
			boolean add = true;
			for (Attachment cur : attachments) {
				if (((cur.getName() != null && att.getName() != null) && cur.getName().equals(att.getName())) &&
					(cur.getSource() != null && att.getSource() != null) &&
					cur.getSource().equals(att.getSource())) {
					add = false;
					break;
				}
			}
			if (add) {
				attachments.add(att);
			}
			
			if (add) {
				refreshViews();
			}
		}
	}
	
	public void refreshViews() {
		emailAttachmentsAdapter.notifyDataSetChanged();
		this.removeAllViews();
		for (int i = 0; i < attachments.size(); i++)
		{
			View view = emailAttachmentsAdapter.getView(i, null, this);
			this.addView(view);
		}
	}
	
	public void removeAttachment(Attachment att)
	{
		if (att != null) {
			// Removal matches by the attachment's equals; the strip is rebuilt even if nothing
			// matched.
			attachments.remove(att);
	        refreshViews();
		}
	}

	public OnThumbsClickListener getOnThumbsClickListener() {
		return onThumbsClickListener;
	}

	public void setOnThumbsClickListener(OnThumbsClickListener onThumbClickListener) {
		this.onThumbsClickListener = onThumbClickListener;
	}

	public boolean isItemsRemovables() {
		return itemsRemovables;
	}

	public void setItemsRemovables(boolean itemsRemovables) {
		this.itemsRemovables = itemsRemovables;
	}
}
