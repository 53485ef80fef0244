/*
 * Masks password text by wrapping it in a CharSequence that shows the first character and bullets
 * for the rest, while keeping the source length. For example, "abc" is displayed as "a••".
 */
package zalradex.com.control_e_erradicacion.scan.android.views;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/** Usado para modificar el caracter de password: muestra el primer caracter
 *  y oculta el resto con viñetas.
 *
 */
public class CustomBulletTrasnformationMethod extends PasswordTransformationMethod {
	
	@Override
	public CharSequence getTransformation(CharSequence source, View view) {
		return new PasswordCharSequence(source);
	}
	
	private class PasswordCharSequence implements CharSequence {
		private CharSequence source;
		
		public PasswordCharSequence(CharSequence source) {
			this.source = source;
		}
		
	    public char charAt(int index) {
	    	char c;
	    	// Index 0 is read from the source; every later index returns the bullet, so the source
	    	// is only consulted for the first character.
	    	if (index >= 1)
	    		c =  '\u2022';
	    	else
	    		c = source.charAt(index);
	        return c;
	    }
	
	    public int length() {
	        // The length matches the source, so the field lays out one bullet per hidden
	        // character.
	        return source.length();
	    }
	    
	    public CharSequence subSequence(int start, int end) {
	    	return source.subSequence(start, end);
	    }
    }
}
