/*
 * Pairs a trademark id with a display name; toString returns only the name, so list adapters show
 * it.
 */
package zalradex.com.control_e_erradicacion.scan.android.general;

public class IWSpinnerObject {
	private int trademarkId = -1;
	private String name;
	
	public IWSpinnerObject(int trademarkId, String name){
		this.trademarkId = trademarkId;
		this.name = name;
	}

	public int getTrademarkId() {
		return trademarkId;
	}
	
	@Override
	public String toString() {
		return name;
	}
	
	
}
