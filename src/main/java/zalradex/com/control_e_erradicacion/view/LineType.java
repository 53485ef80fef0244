package zalradex.com.control_e_erradicacion.view;

/**
 * The Class LineType.
 */
public class LineType{

	/** The Constant NORMAL. */
	public static final int NORMAL=0;
	
	/** The Constant BEGIN. */
	public static final int BEGIN=1;
	
	/** The Constant END. */
	public static final int END=2;
	
	/** The Constant ONLYONE. */
	public static final int ONLYONE=3;


}
