/*
 * Wraps Facebook Android SDK calls for app invitations, incoming app requests, people and friend
 * lookups, feed posts and publish permissions. Every method reads Session.getActiveSession() when
 * it is called, and several do nothing at all unless that session exists and is open. Dialog and
 * Graph results arrive later in callbacks and are reported through toasts and HLog. A sent
 * invitation ends the host activity through finishActivity, and getRequestData chains into
 * deleteRequest once its response has been handled.
 */
package zalradex.com.control_e_erradicacion.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionLoginBehavior;
import com.facebook.model.GraphObject;
import com.facebook.widget.WebDialog;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookUtils {

	//Permisos de publicacion
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions"); 

	//Flag de permisos
	private static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";
	private static boolean pendingPublishReauthorization = false;

	/**
	 * Actividad no multiples mensajes
	 * @param activity
	 */

	public static void sendRequestDialog(final Activity activity) {
		// The title and message go to the requests dialog as its "title" and "message" parameters.
		String title = "Envio de  Invitaciones";
		String message = "Descarga LoteriaMobile y empieza a soñar";

		Bundle params = new Bundle();
		params.putString("title", title);
		params.putString("message", message);

		// The dialog is tied to the session that is active right now, and the listener runs when
		// the dialog closes.
		WebDialog requestsDialog = 
				(new WebDialog.RequestsDialogBuilder(activity, Session.getActiveSession(), params))
				.setOnCompleteListener(new WebDialog.OnCompleteListener() {

					@Override
					public void onComplete(Bundle values, FacebookException error) {
						// A cancellation exception is reported as a cancelled invitation, and any
						// other exception as a network error.
						if (error != null) {
							if (error instanceof FacebookOperationCanceledException) {
								Util.toast(activity.getApplicationContext(), "Invitación Cancelada");
							} else {
								Util.toast(activity.getApplicationContext(), "Error de red");
							}
						} else {
							// A missing "request" key means the user closed the dialog without
							// sending. A present one means the invitation was sent, so the host
							// activity is finished with RESULT_OK.
							final String requestId = values.getString("request");
							if (requestId != null) {
								Util.toast(activity.getApplicationContext(), "Invitación Enviada");
								finishActivity(true,activity);
							} else {
								Util.toast(activity.getApplicationContext(), "Invitación Cancelada");
							}
						}   
					}
				})
				.build();
		requestsDialog.show();
	}

	/**
	 * Actividad no multiples mensajes de usuarios especificos
	 * @param activity
	 */
	public static void sendRequestDialog(final Activity activity, List<String> ids) {
		String title = "Envio de  Invitaciones";
		String message = "Descarga LoteriaMobile y empieza a soñar";

		Bundle params = new Bundle();
		params.putString("title", title);
		params.putString("message", message);
		// The ids are joined with commas into the "to" parameter, so ["1","2","3"] becomes
		// "1,2,3". A null or empty list leaves "to" out, and the dialog then behaves like the
		// one-argument overload.
		if(ids != null && !ids.isEmpty()){
			StringBuilder idsJoined = new StringBuilder();
			for(int i=0; i<ids.size(); i++){
				idsJoined.append(ids.get(i));
				// A comma is added only between items, so the last id has none after it.
				if(i<ids.size()-1)idsJoined.append(",");
			}
			HLog.d(idsJoined.toString());
			params.putString("to", idsJoined.toString());
		}
		
		WebDialog requestsDialog = 
				(new WebDialog.RequestsDialogBuilder(activity, Session.getActiveSession(), params))
				.setOnCompleteListener(new WebDialog.OnCompleteListener() {

					@Override
					public void onComplete(Bundle values, FacebookException error) {
						if (error != null) {
							if (error instanceof FacebookOperationCanceledException) {
								Util.toast(activity.getApplicationContext(), "Invitación Cancelada");
							} else {
								Util.toast(activity.getApplicationContext(), "Error de Red");
							}
						} else {
							final String requestId = values.getString("request");
							if (requestId != null) {
								Util.toast(activity.getApplicationContext(), "Invitación Enviada");
								finishActivity(true,activity);
							} else {
								Util.toast(activity.getApplicationContext(), "Invitación Cancelada");
							}
						}   
					}
				})
				.build();
		requestsDialog.show();
	}

	//Obtinene request data
	@SuppressWarnings("deprecation")
	public static void getRequestData(final Activity activity,final String requestId) {
		// Create a new request for an HTTP GET with the 
		// request ID as the Graph path.
		Request request = new Request(Session.getActiveSession(), requestId, 
				null, HttpMethod.GET, new Request.Callback() {

			@Override
			public void onCompleted(Response response) {
				// resultOk becomes false only when parsing "data" throws JSONException. It alone
				// decides whether the request is deleted afterwards.
				boolean resultOk = true;
				// This default text stays when parsing fails, or when "data" is missing and the
				// response has an error.
				String requestMessage = "Error getting request info";
				// Process the returned response
				GraphObject graphObject  = response.getGraphObject();
				FacebookRequestError error = response.getError();
				if (graphObject != null){
					if(graphObject.getProperty("data") != null){
						try {
							// "data" must be a JSON string with "badge_of_awesomeness" and
							// "social_karma", and "from" must hold a "name". A missing key throws
							// and lands in the catch below.
							JSONObject data = new JSONObject((String) graphObject.getProperty("data"));
							// Get the title from the data
							String badgeInfo = data.getString("badge_of_awesomeness");
							// Get the karma info from the data
							String karmaInfo = data.getString("social_karma");
							JSONObject fromObj = (JSONObject) graphObject.getProperty("from");
							// Get the gift sender from "from" object
							String fromInfo = fromObj.getString("name");
							// Form message
							String giftMessage = fromInfo + " sent you a gift";
							// With name "A", badge "gold" and karma "5", the toast reads "A sent
							// you a gift", a blank line, then "Badge: gold Karma: 5".
							String messageDetails = "Badge: " + badgeInfo + " Karma: " + karmaInfo;
							// Create message
							requestMessage = giftMessage + "\n\n" + messageDetails;
						} catch (JSONException e) {
							resultOk = false;
						}
					}else if(error == null) {
						requestMessage = "Incoming request";
					}
				}else{
					// With no graph object at all, the message does not depend on whether an error
					// came back.
					requestMessage = "Incoming request";
				}
				Util.toast(activity,requestMessage);
				HLog.v("APP_REQUEST:  GET MESSAGE:  "+requestMessage);
				// The request is also deleted when the graph object was null or an error came
				// back, because only a parse failure clears resultOk.
				if (resultOk) {
					// Remove the processed request
					deleteRequest(activity,requestId);
				}
			}

		});

		// The call returns at once, and onCompleted runs when the GET finishes.
		Request.executeBatchAsync(request);
	}

	/**
	 * Sends a DELETE using the request id as the Graph path. getRequestData calls it after reading
	 * a request. On failure it only logs at verbose level and shows no toast.
	 */
	@SuppressWarnings("deprecation")
	public static void deleteRequest(final Activity activity,final String requestId) {
		// Create a new request for a DELETE using the
		// request ID as the graph path.
		Request request = new Request(Session.getActiveSession(), 
				requestId, null, HttpMethod.DELETE, new Request.Callback() {

			// Shows the toast only when the delete returned no error.
			@Override
			public void onCompleted(Response response) {
				if (response.getError() != null) {
					HLog.v("APP_REQUEST:  Error al borrar: "+response.getError());
					return;
				}
				// Inform the user the delete succeeded
				Util.toast(activity,"Request Deleted");
				HLog.v("APP_REQUEST:  Petición Borrada:  ");
			}

		});

		Request.executeBatchAsync(request);
	}

	/**
	 * Pedir persmisosos a nativa
	 * @param activity
	 * @param session
	 * @param requiredPermissions
	 * @param callback
	 */

	public static void requestPublishPermissions(Activity activity, Session session, List<String> requiredPermissions, Session.StatusCallback callback) {
		// With a null session nothing is requested and the callback is never run.
		if (session != null) {
			// The new permissions use the everyone audience, and SUPPRESS_SSO makes login go
			// through the web dialog instead of the native app.
			Session.NewPermissionsRequest newPermissionsRequest = new Session
					.NewPermissionsRequest(activity, requiredPermissions)
					.setDefaultAudience(SessionDefaultAudience.EVERYONE)
					.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO);
			// The callback is optional. Without it, no callback is attached to this request.
			if(callback != null)newPermissionsRequest.setCallback(callback);
			session.requestNewPublishPermissions(newPermissionsRequest);
			// The permission request is asynchronous, so the permissions logged here may not
			// include the new ones yet.
			HLog.v("APP_REQUEST: Extended Permissions: "+session.getPermissions());
		}
	}

	/**
	 * The name is URL-encoded; the query, token and a limit of 10 results are
	 * built into the graph path. Nothing runs unless the active session exists and is open.
	 */
	public static void searchPeopleWithName(String nameSearched, final Request.Callback callback) { 
		// A null or closed session skips the search silently, so the callback is never called.
		Session activeSession = Session.getActiveSession();
		if (activeSession != null) {
			if (activeSession.isOpened()) {
				// Uri.encode escapes the name for the query, so "ab cd" becomes "ab%20cd".
				Request request = Request.newGraphPathRequest(activeSession, "search?fields=name,birthday,picture&q="+Uri.encode(nameSearched)+"&type=user&access_token="+ activeSession.getAccessToken()+"&limit=10",callback);
				request.executeAsync();
			}
		}
	}
	
	/**
	 * The given url is used unchanged as the Graph path, under the same open-session guard as the
	 * search.
	 */
	public static void getMorePeople(String url, final Request.Callback callback) { 
		Session activeSession = Session.getActiveSession();
		if (activeSession != null) {
			if (activeSession.isOpened()) {
				Request request = Request.newGraphPathRequest(activeSession, url,callback);
				request.executeAsync();
			}
		}
	}
	
	
	/**
	 * 
	 * @param callback GraphUserListCallback all friends
	 */
	public static void getMyFriends(final Request.GraphUserListCallback callback) {
		// Requests the current user's friends. With no open session the callback is never called.
		Session activeSession = Session.getActiveSession();
		if (activeSession != null) {
			if (activeSession.isOpened()) {
				Request request = Request.newMyFriendsRequest(activeSession,callback);
				request.executeAsync();
			}
		}
	}

	public static void getMutualFriends(final String friendId, final Request.Callback callback) { 
		Session activeSession = Session.getActiveSession();
		if (activeSession != null) {
			if (activeSession.isOpened()) {
				// Only id, name and birthday are asked for. A friendId of "123" gives the path
				// "me/mutualfriends/123".
				Bundle params = new Bundle();
				params.putString("fields", "id,name,birthday");
				Request request = new Request(activeSession,
						"me/mutualfriends/"+friendId,
						params,
						HttpMethod.GET,
						callback);
						// Execute the request asynchronously.
						request.executeAsync();
			}
		}
	}


	/**
	 * Opens a feed dialog with a fixed name, caption, description, link and picture. Unlike the
	 * invitation dialogs, its result never finishes the activity.
	 */
	public static void publishFeedDialog(final Activity activity,final String descripcion) {
		Bundle params = new Bundle();
		params.putString("name", "Loteria Mobile ");
		params.putString("caption", "Sueña con ser millonario solo por compartir");
		params.putString("description", "Loteria Mobile lleva la ilusión a todos las personas cada dia");
		params.putString("link", "https://www.facebook.com/examplepage");
		params.putString("picture", "https://raw.github.com/fbsamples/ios-3.x-howtos/master/Images/iossdk_logo.png");

		WebDialog feedDialog = (
				new WebDialog.FeedDialogBuilder(activity,
						Session.getActiveSession(),
						params))
						.setOnCompleteListener(new WebDialog.OnCompleteListener() {

							@Override
							public void onComplete(Bundle values,
									FacebookException error) {
								// A returned post_id means the story was posted. No post_id, or a
								// cancellation exception, means the user cancelled. Any other
								// exception counts as a posting error.
								if (error == null) {
									// When the story is posted, echo the success
									// and the post Id.
									final String postId = values.getString("post_id");
									if (postId != null) {
										Toast.makeText(activity,
												"Posted story, id: "+postId,
												Toast.LENGTH_SHORT).show();
									} else {
										// User clicked the Cancel button
										Toast.makeText(activity.getApplicationContext(), 
												"Publish cancelled", 
												Toast.LENGTH_SHORT).show();
									}
								} else if (error instanceof FacebookOperationCanceledException) {
									// User clicked the "x" button
									Toast.makeText(activity.getApplicationContext(), 
											"Publish cancelled", 
											Toast.LENGTH_SHORT).show();
								} else {
									// Generic, ex: network error
									Toast.makeText(activity.getApplicationContext(), 
											"Error posting story", 
											Toast.LENGTH_SHORT).show();
								}
							}

						})
						.build();
		feedDialog.show();
	}

	/**
	 * The Intent is empty, so the caller's onActivityResult sees only the result code.
	 */
	public static void finishActivity(boolean resultOk,Activity activity) { 
		Intent data = new Intent();
		if(resultOk){
			activity.setResult(Activity.RESULT_OK, data);
		} else {
			activity.setResult(Activity.RESULT_CANCELED, data);
		}
		activity.finish();
	}

	/**
	 * Returns false at the first element missing from superset. An empty subset therefore gives
	 * true.
	 */
	private static boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * POSTs the message and picture URL, with a fixed caption, description and link, to the user's
	 * feed. A null session sends nothing. Success is silent and only an error shows a toast.
	 */
	public static void publishStory(final Activity activity,String pictureUrl,String message) {
		Session session = Session.getActiveSession();

		if (session != null){
			Bundle postParams = new Bundle();
			postParams.putString("caption", "Sueña con ser millonario solo por compartir");
			postParams.putString("description", "Loteria Mobile lleva la ilusión a todos las personas cada dia");
			postParams.putString("link", "https://www.facebook.com/examplepage");
			postParams.putString("message", message);
			postParams.putString("picture", pictureUrl);

			Request.Callback callback= new Request.Callback() {
				@Override
				public void onCompleted(Response response) {
					// A response error is reported to the user with a toast.
					if (response.getError() != null) {
						Toast.makeText(activity.getApplicationContext(), 
								"Error posting story", 
								Toast.LENGTH_SHORT).show();
					}
				}
			};

			Request request = new Request(session, "me/feed", postParams, 
					HttpMethod.POST, callback);

			// RequestAsyncTask runs the request in the background, so this method returns before
			// the post completes.
			RequestAsyncTask task = new RequestAsyncTask(request);
			task.execute();
		}
	}
}
