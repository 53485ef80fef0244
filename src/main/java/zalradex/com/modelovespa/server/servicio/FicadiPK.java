/*
 * Composite key of explo, fecha and idFami, used as the id of Explotacion and FichaCorte, whose
 * equals and hashCode treat fecha at one-second precision.
 */
package zalradex.com.modelovespa.server.servicio;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FicadiPK implements Serializable {

    private String explo;
    private Date fecha;
    private String idFami;

    public String getExplo() {
	return explo;
    }

    public void setExplo(String explo) {
	this.explo = explo;
    }

    public Date getFecha() {
	return fecha;
    }

    public void setFecha(Date fecha) {
	this.fecha = fecha;
    }

    public String getIdFami() {
	return idFami;
    }

    public void setIdFami(String idFami) {
	this.idFami = idFami;
    }

    @Override
    public boolean equals(Object obj) {
	if (this == obj) {
	    // se trata de la misma ubicación de memoria.
	    return true;
	}
	if (!(obj instanceof FicadiPK)) {
	    return false;
	}
	FicadiPK comparar = (FicadiPK) obj;
	boolean iguales = false;
	// A formatter is created on each call, and SimpleDateFormat instances are not thread-safe to
	// share. Both dates go through the same pattern in the default time zone, so 10:15:30.100 and
	// 10:15:30.900 on one day compare equal.
	SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	// A null explo, idFami or fecha on this object throws NullPointerException, and so does a null
	// fecha on the other object.
	if (!explo.equals(comparar.explo)) {
	    return iguales;
	}
	if (!idFami.equals(comparar.idFami)) {
	    return iguales;
	}

	if (!sdf.format(fecha).equals(sdf.format(comparar.getFecha()))) {
	    return iguales;
	}

	iguales = true;
	return iguales;

    }

    @Override
    public int hashCode() {
	int hashCode = 0;
	hashCode = hashCode * 31 + explo.hashCode();
	// fecha is hashed through the same formatted string that equals compares, so milliseconds are
	// ignored here as well.
	hashCode = hashCode * 31 + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(fecha).hashCode();
	hashCode = hashCode * 31 + idFami.hashCode();
	return hashCode;
    }

}
