/*
 * Holds a pais and a versionApp value keyed by a CompactarPK through plain accessors. Unlike its
 * sibling classes it does not extend ObjectDTO, so no activate call comes before any read or
 * write.
 */
package zalradex.com.modelovespa.server.servicio;

import java.io.Serializable;

public class Compactar
    implements Serializable
{
	
	
	private CompactarPK compactarPK;
    private String pais;
    private String versionApp;
    
    
    
    
    public CompactarPK getCompactarPK() {
		return compactarPK;
	}
	public void setCompactarPK(CompactarPK compactarPK) {
		this.compactarPK = compactarPK;
	}
	public String getPais() {
        return pais;
    }
    public void setPais(String newValue) {
        this.pais = newValue;
    }
    public String getVersionApp() {
        return versionApp;
    }
    public void setVersionApp(String newValue) {
        this.versionApp = newValue;
    }
}
