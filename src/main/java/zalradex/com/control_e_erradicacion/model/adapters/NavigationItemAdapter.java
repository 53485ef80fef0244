package zalradex.com.control_e_erradicacion.model.adapters;

/**
 * Classe para inicializar los tipos
 * de Items que se mostrarán en la NavigationView tipo Menú para el NavigationDrawerActivity.
 *
 *
 */
public class NavigationItemAdapter {

    /**
     * Atributos de clase
     * public String title: Texto para mostrar en el item correspondiente.
     * public int icon: Icono para el item correspondiente (Texto/Icono)
     * public boolean isHeader: Si el item es header o no
     */
    public String title;
    /**
     * An icon value of 0 means no icon. NavigationAdapter then hides the icon view and enlarges
     * the title.
     */
    public int icon;
    public boolean isHeader;
    /**
     * A counter row is shown only when this value is above 0.
     */
    public int counter;

    /**
     * Constructor de la clase que toma los siguientes parámetros
     *
     * @param title
     * @param icon
     * @param isHeader
     * @param counter
     */
    public NavigationItemAdapter(String title, int icon, boolean isHeader, int counter) {
        this.title = title;
        this.icon = icon;
        this.isHeader = isHeader;
        this.counter = counter;

    }

    /**
     * Constructor sobrecargado que instancia el item con counter = 0
     *
     * @param title
     * @param icon
     * @param isHeader
     */
    public NavigationItemAdapter(String title, int icon, boolean isHeader) {
        // This constructor sets counter to 0, so items built through it never show a counter.
        this(title, icon, isHeader, 0);
    }

    /**
     * Constructor sobrecargado que instancia el item con isHeader = false
     *
     * @param title
     * @param icon
     */
    public NavigationItemAdapter(String title, int icon) {
        // This constructor sets isHeader to false, so the item is always enabled and uses the
        // counter layout.
        this(title, icon, false);
    }

}
