package zalradex.com.control_e_erradicacion.model;

/**
 * Recordatorio de una colmena: titulo, texto, fecha y hora ("yyyyMMddHHmm") y repeticion.
 * Tipos de repeticion: 0 ninguna, 1 horas, 2 dias, 3 semanas, 4 meses, 5 anos, 6 dias de la semana
 * marcados en daysOfWeek (0 domingo ... 6 sabado); interval es cada cuantas unidades se repite.
 */
public class Reminder {

    private int id;
    private String title;
    private String content;
    private String dateAndTime;
    private int repeatType;
    private int interval = 1;
    private boolean[] daysOfWeek = new boolean[7];

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateAndTime() {
        return dateAndTime;
    }

    public void setDateAndTime(String dateAndTime) {
        this.dateAndTime = dateAndTime;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public boolean[] getDaysOfWeek() {
        return daysOfWeek;
    }

    public void setDaysOfWeek(boolean[] daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }
}
