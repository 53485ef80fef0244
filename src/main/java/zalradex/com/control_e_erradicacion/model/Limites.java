/*
 * Holds one Limites record: a set of max_ values, one for each kind of record such as avisos,
 * inspecciones, colmenas or recordings, together with a date and a usuario, each with a getter and
 * setter. Every limit is a String, so this class neither parses nor enforces any of them. Any
 * comparison against a count has to convert the text first. Objects are made empty or through the
 * fourteen-argument constructor, and being Serializable lets them travel as one unit.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

public class Limites implements Serializable {

    private String idLimite;
    /**
     * Each max_ field holds its value as text, for example "50", and nothing here rejects an empty
     * or non-numeric string.
     */
    private String max_avisos;
    private String max_desplazamientos;
    private String max_inspecciones;
    private String max_ingresos;
    private String max_gastos;
    private String max_asentamientos;
    private String max_colmenas;
    private String max_cosechas;
    private String max_tiempos;
    private String max_notas;
    private String max_tareas;
    /**
     * max_recordings has no constructor parameter, so it stays null unless setMax_recordings is
     * called after construction.
     */
    private String max_recordings;
    private String date;
    private String usuario;

    /**
     * Leaves all fifteen fields null.
     */
    public Limites() {
    }

    /**
     * Takes idLimite, then eleven max_ values in declaration order, then date and usuario. All
     * fourteen are Strings, so a swapped pair still compiles and stores values in the wrong
     * fields.
     */
    public Limites(String idLimite, String max_avisos, String max_desplazamientos, String max_inspecciones, String max_ingresos, String max_gastos, String max_asentamientos, String max_colmenas, String max_cosechas, String max_tiempos, String max_notas, String max_tareas, String date, String usuario) {
        this.idLimite = idLimite;
        this.max_avisos = max_avisos;
        this.max_desplazamientos = max_desplazamientos;
        this.max_inspecciones = max_inspecciones;
        this.max_ingresos = max_ingresos;
        this.max_gastos = max_gastos;
        this.max_asentamientos = max_asentamientos;
        this.max_colmenas = max_colmenas;
        this.max_cosechas = max_cosechas;
        this.max_tiempos = max_tiempos;
        this.max_notas = max_notas;
        this.max_tareas = max_tareas;
        this.date = date;
        this.usuario = usuario;
    }

    public String getIdLimite() {
        return idLimite;
    }

    public void setIdLimite(String idLimite) {
        this.idLimite = idLimite;
    }

    public String getMax_avisos() {
        return max_avisos;
    }

    public void setMax_avisos(String max_avisos) {
        this.max_avisos = max_avisos;
    }

    public String getMax_desplazamientos() {
        return max_desplazamientos;
    }

    public void setMax_desplazamientos(String max_desplazamientos) {
        this.max_desplazamientos = max_desplazamientos;
    }

    public String getMax_inspecciones() {
        return max_inspecciones;
    }

    public void setMax_inspecciones(String max_inspecciones) {
        this.max_inspecciones = max_inspecciones;
    }

    public String getMax_ingresos() {
        return max_ingresos;
    }

    public void setMax_ingresos(String max_ingresos) {
        this.max_ingresos = max_ingresos;
    }

    public String getMax_gastos() {
        return max_gastos;
    }

    public void setMax_gastos(String max_gastos) {
        this.max_gastos = max_gastos;
    }

    public String getMax_asentamientos() {
        return max_asentamientos;
    }

    public void setMax_asentamientos(String max_asentamientos) {
        this.max_asentamientos = max_asentamientos;
    }

    public String getMax_colmenas() {
        return max_colmenas;
    }

    public void setMax_colmenas(String max_colmenas) {
        this.max_colmenas = max_colmenas;
    }

    public String getMax_cosechas() {
        return max_cosechas;
    }

    public void setMax_cosechas(String max_cosechas) {
        this.max_cosechas = max_cosechas;
    }

    public String getMax_tiempos() {
        return max_tiempos;
    }

    public void setMax_tiempos(String max_tiempos) {
        this.max_tiempos = max_tiempos;
    }

    public String getMax_notas() {
        return max_notas;
    }

    public void setMax_notas(String max_notas) {
        this.max_notas = max_notas;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getMax_tareas() {
        return max_tareas;
    }

    public void setMax_tareas(String max_tareas) {
        this.max_tareas = max_tareas;
    }

    /**
     * Unlike the other limits, this value can be set only through this pair of accessors.
     */
    public String getMax_recordings() {
        return max_recordings;
    }

    public void setMax_recordings(String max_recordings) {
        this.max_recordings = max_recordings;
    }
}
