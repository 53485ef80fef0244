/*
 * Keeps boolean flags in a private shared preference file, reached through the Firebase app's
 * application context, and reads boolean flags from the app's manifest meta-data. The preference
 * readers differ on a missing key: zzb stores its default and returns it, zzc returns true without
 * storing, and zza(String) only checks presence. The manifest readers answer presence
 * (zzb(String)) or value (zzd), and any failed lookup counts as false or true respectively. The
 * nested protobuf lite message zza_2 holds four string fields and is built through zza_3, starting
 * from an immutable default instance. It is parsed and merged through dynamicMethod.
 */
package com.google.a.a.a.a;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

import javax.inject.Inject;

public class zza
{
  /**
   * Every method casts this app's application context to Application to reach preferences or the
   * package manager.
   */
  private final FirebaseApp firebaseApp;
  
  /**
   * The injection container supplies the app.
   */
  @Inject
  public zza(FirebaseApp firebaseApp)
  {
    this.firebaseApp = firebaseApp;
  }
  
  /**
   * Overwrites any earlier value for the key; zzb calls this to persist a default on first read.
   */
  public void zza(String key, boolean value)
  {
    Application application = (Application)firebaseApp.getApplicationContext();
    // Every method here uses this same file name in private mode. apply writes to disk in the
    // background.
    SharedPreferences.Editor editor = application.getSharedPreferences("com.google.firebase.inappmessaging", Context.MODE_PRIVATE).edit();
    editor.putBoolean(key, value);
    editor.apply();
  }
  
  // Returns the stored value, storing the default first if the key is missing
  public boolean zzb(String key, boolean defaultValue)
  {
    Application application = (Application)firebaseApp.getApplicationContext();
    SharedPreferences prefs = application.getSharedPreferences("com.google.firebase.inappmessaging", Context.MODE_PRIVATE);
    // The contains check separates a missing key from a stored one. Example: missing key, default
    // false: it writes false and returns false, and the next call finds false stored.
    if (prefs.contains(key)) {
      return prefs.getBoolean(key, defaultValue);
    }
    zza(key, defaultValue);
    return defaultValue;
  }
  
  /**
   * Unlike zzb, it never writes: a stored key yields its value, and a missing key yields true.
   */
  public boolean zzc(String key, boolean defaultValue)
  {
    Application application = (Application)firebaseApp.getApplicationContext();
    SharedPreferences prefs = application.getSharedPreferences("com.google.firebase.inappmessaging", Context.MODE_PRIVATE);
    if (prefs.contains(key)) {
      return prefs.getBoolean(key, true);
    }
    return true;
  }
  
  /**
   * True whenever the key is stored, whatever its value.
   */
  public boolean zza(String key)
  {
    Application application = (Application)firebaseApp.getApplicationContext();
    SharedPreferences prefs = application.getSharedPreferences("com.google.firebase.inappmessaging", Context.MODE_PRIVATE);
    return prefs.contains(key);
  }
  
  // Checks the application's manifest meta-data for the key
  public boolean zzb(String key)
  {
    Application application = (Application)firebaseApp.getApplicationContext();
    try
    {
      PackageManager packageManager = application.getPackageManager();
      if (packageManager != null)
      {
        // Without GET_META_DATA metaData comes back null. Any null step or a missing package
        // yields false.
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
        if (applicationInfo != null)
        {
          Bundle metaData = applicationInfo.metaData;
          if (metaData != null)
          {
            return metaData.containsKey(key);
          }
        }
      }
      return false;
    }
    catch (PackageManager.NameNotFoundException e) {}
    return false;
  }
  
  /**
   * Returns the manifest boolean for the key. A missing key, null meta-data, a null package
   * manager or NameNotFoundException all yield true.
   */
  public boolean zzd(String key, boolean defaultValue)
  {
    Application application = (Application)firebaseApp.getApplicationContext();
    try
    {
      PackageManager packageManager = application.getPackageManager();
      if (packageManager != null)
      {
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
        if (applicationInfo != null)
        {
          Bundle metaData = applicationInfo.metaData;
          if (metaData != null)
          {
            if (metaData.containsKey(key)) {
              return metaData.getBoolean(key);
            }
          }
        }
      }
      return true;
    }
    catch (PackageManager.NameNotFoundException e) {}
    return true;
  }
  
  /**
   * Message with string fields numbered 1 to 4; callers change it only through the builder zza_3.
   */
  public static final class zza_2
    extends GeneratedMessageLite<zza_2, zza_2.zza_3>
    implements a.zza.zzb
  {
    /**
     * Volatile, so the double-checked lazy creation in GET_PARSER publishes a fully built parser
     * to other threads.
     */
    private static volatile Parser<zza_2> PARSER;
    /**
     * Made immutable in the static block below. It is returned by zzb and is the starting point of
     * every builder.
     */
    private static final zza_2 DEFAULT_INSTANCE = new zza_2();
    /**
     * The empty string is the default value, so empty fields are neither written nor counted in
     * the size.
     */
    private String field1 = "";
    private String field2 = "";
    private String field3 = "";
    private String field4 = "";
    
    static
    {
      DEFAULT_INSTANCE.makeImmutable();
    }
    
    private zza_2() {}
    
    @Override
    public final void writeTo(CodedOutputStream output)
      throws IOException
    {
      // Writes only non-empty fields, in field-number order, matching what getSerializedSize
      // counts.
      if (!field1.isEmpty()) {
        output.writeString(1, field1);
      }
      if (!field2.isEmpty()) {
        output.writeString(2, field2);
      }
      if (!field3.isEmpty()) {
        output.writeString(3, field3);
      }
      if (!field4.isEmpty()) {
        output.writeString(4, field4);
      }
    }
    
    @Override
    public final int getSerializedSize()
    {
      // The size is cached in memoizedSerializedSize, where -1 means not yet computed.
      int j = memoizedSerializedSize;
      if (j != -1) {
        return j;
      }
      // A running sum that swaps between j and i. Example: only field2 = "ab": computeStringSize
      // gives 1 tag byte + 1 length byte + 2 = 4, so j=0, i=4, j=4, i=4, and it returns 4.
      j = 0;
      if (!field1.isEmpty()) {
        j = 0 + CodedOutputStream.computeStringSize(1, field1);
      }
      int i = j;
      if (!field2.isEmpty()) {
        i = j + CodedOutputStream.computeStringSize(2, field2);
      }
      j = i;
      if (!field3.isEmpty()) {
        j = i + CodedOutputStream.computeStringSize(3, field3);
      }
      i = j;
      if (!field4.isEmpty()) {
        i = j + CodedOutputStream.computeStringSize(4, field4);
      }
      memoizedSerializedSize = i;
      return i;
    }
    
    /**
     * Returns a new builder that starts from the default instance.
     */
    public static zza_3 zza()
    {
      return DEFAULT_INSTANCE.toBuilder();
    }
    
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object input, Object other)
    {
      switch (method)
      {
      case NEW_MUTABLE_INSTANCE: 
        return new zza_2();
      case IS_INITIALIZED: 
        return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE: 
        return null;
      case NEW_BUILDER: 
        return new zza_3();
      case VISIT: 
      {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)input;
        zza_2 otherMessage = (zza_2)other;
        // Each field is visited with presence flags for both sides; for a plain merge, a non-empty
        // value from otherMessage replaces this one.
        field1 = visitor.visitString(!field1.isEmpty(), field1, !otherMessage.field1.isEmpty(), otherMessage.field1);
        field2 = visitor.visitString(!field2.isEmpty(), field2, !otherMessage.field2.isEmpty(), otherMessage.field2);
        field3 = visitor.visitString(!field3.isEmpty(), field3, !otherMessage.field3.isEmpty(), otherMessage.field3);
        field4 = visitor.visitString(!field4.isEmpty(), field4, !otherMessage.field4.isEmpty(), otherMessage.field4);
        return this;
      }
      case MERGE_FROM_STREAM: 
      {
        CodedInputStream stream = (CodedInputStream)input;
        boolean done = false;
        while (!done) {
          try
          {
            // readTag returns 0 at end of input. Each tag is field number shifted left 3, OR wire
            // type 2 (length-delimited): 1 gives 10, 2 gives 18, 3 gives 26, 4 gives 34.
            int tag = stream.readTag();
            if (tag != 0) {
              if (tag == 10)
              {
                field1 = stream.readStringRequireUtf8();
              }
              else if (tag == 18)
              {
                field2 = stream.readStringRequireUtf8();
              }
              else if (tag == 26)
              {
                field3 = stream.readStringRequireUtf8();
              }
              else if (tag == 34)
              {
                field4 = stream.readStringRequireUtf8();
              }
              else if (!stream.skipField(tag)) {
                done = true;
              }
            }
            else
            {
              done = true;
            }
          }
          catch (InvalidProtocolBufferException e)
          {
            // Parse errors leave as unchecked exceptions carrying the partly filled message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          }
          catch (IOException e)
          {
            // Plain I/O errors are wrapped the same way, so callers see one exception type.
            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
        break;
      }
      case GET_DEFAULT_INSTANCE: 
        break;
      case GET_PARSER: 
        // Double-checked locking: the parser is created at most once even under concurrent first
        // calls.
        if (PARSER == null) {
          synchronized (zza_2.class)
          {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      default: 
        throw new UnsupportedOperationException();
      }
      // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE end here and return the default instance.
      return DEFAULT_INSTANCE;
    }
    
    public static zza_2 zzb()
    {
      return DEFAULT_INSTANCE;
    }
    
    public static Parser<zza_2> zzc()
    {
      return DEFAULT_INSTANCE.getParserForType();
    }
    
    public static final class zza_3
      extends GeneratedMessageLite.Builder<zza_2, zza_3>
      implements a.zza.zzb
    {
      /**
       * Starts from the shared default; copyOnWrite in each setter copies the instance before its
       * first change, so the default stays untouched.
       */
      private zza_3()
      {
        super(zza_2.DEFAULT_INSTANCE);
      }
      
      /**
       * Sets field1; a null value throws NullPointerException. Returns this, so calls can be
       * chained.
       */
      public final zza_3 zza(String value)
      {
        copyOnWrite();
        if (value == null) {
          throw new NullPointerException();
        }
        instance.field1 = value;
        return this;
      }
      
      /**
       * Sets field2, with the same null rule and chaining as zza.
       */
      public final zza_3 zzb(String value)
      {
        copyOnWrite();
        if (value == null) {
          throw new NullPointerException();
        }
        instance.field2 = value;
        return this;
      }
      
      /**
       * Sets field3, with the same null rule and chaining.
       */
      public final zza_3 zzc(String value)
      {
        copyOnWrite();
        if (value == null) {
          throw new NullPointerException();
        }
        instance.field3 = value;
        return this;
      }
      
      /**
       * Sets field4, with the same null rule and chaining.
       */
      public final zza_3 zzd(String value)
      {
        copyOnWrite();
        if (value == null) {
          throw new NullPointerException();
        }
        instance.field4 = value;
        return this;
      }
    }
  }
}
