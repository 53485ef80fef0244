package zalradex.com.modelovespa.dao;

import android.util.Log;

import zalradex.com.modelovespa.dao.impl.FichaCorteDAOImpl;

/**
 * Clase de carácter singleton capaz de instanciar los DAO's
 */
public class DAOFactory {

    /**
     * The single instance is created eagerly when the class loads, so getInstance needs no locking
     * and never returns null.
     */
    private static DAOFactory _instance = new DAOFactory();

    /**
     * Every caller shares this instance, but each getXxxDAO call still builds a new DAO object
     * through reflection.
     */
    public static DAOFactory getInstance() {
        return _instance;
    }

    /**
     * The constructor is private so no other class can create a second factory.
     */
    private DAOFactory() {
    }

    /**
     * Instancia el DAO por nombre de clase; si es una interfaz, instancia la clase con sufijo "Impl".
     * @param className
     * @return
     */
    public FicadiGenericDAO getDAO(String className) {
        // The class name must be fully qualified, because Class.forName resolves it exactly as
        // given.
        try {
            Class clazz = Class.forName(className);
            // For an interface the implementation is looked up in the same package by appending
            // "Impl", for example "pkg.ColmenaDAO" becomes "pkg.ColmenaDAOImpl", unlike the Class
            // overload, which looks in the impl subpackage.
            if (clazz.isInterface()) {
                // newInstance needs a public no-argument constructor; if the result does not
                // implement FicadiGenericDAO, a ClassCastException is raised here and ends up in
                // the generic catch below.
                return (FicadiGenericDAO) Class.forName(className + "Impl").newInstance();
            } else {
                // A concrete class name is instantiated directly with no suffix lookup.
                return (FicadiGenericDAO) clazz.newInstance();
            }
        } catch (InstantiationException e) {
            // Each failure is logged and then rethrown unchecked with the cause attached, so
            // callers never receive null.
            Log.e(DAOFactory.class.getName(), "Error al instanciar el DAO");
            throw new RuntimeException("No podemos instanciar el DAO: " + className, e);
        } catch (IllegalAccessException e) {
            Log.e(DAOFactory.class.getName(), "Error al acceder al DAO");
            throw new RuntimeException("No podemos acceder al DAO: " + className, e);

        } catch (Exception e) {
            Log.e(DAOFactory.class.getName(), "Error al acceder al DAO");
            throw new RuntimeException("No podemos acceder al DAO: " + className, e);
        }
    }

    /**
     * Instancia el DAO; si es una interfaz, instancia su implementación del subpaquete "impl".
     * @param clazz
     * @return
     */
    public FicadiGenericDAO getDAO(Class clazz) {
        try {
            // For an interface the implementation is resolved as <package>.impl.<SimpleName>Impl,
            // for example dao.ColmenaDAO becomes dao.impl.ColmenaDAOImpl, so each implementation
            // must keep that exact name and package.
            if (clazz.isInterface()) {
                // getPackage() on the interface supplies the base package, and the implementation
                // must have a public no-argument constructor.
                return (FicadiGenericDAO) Class.forName(clazz.getPackage().getName() + ".impl."
                        + clazz.getSimpleName() + "Impl").newInstance();
            } else {
                // A concrete class is instantiated as it is, so passing an Impl class skips the
                // naming rule above.
                return (FicadiGenericDAO) clazz.newInstance();
            }
        } catch (InstantiationException e) {
            Log.e(DAOFactory.class.getName(), "Error al instanciar el DAO");
            throw new RuntimeException("No podemos instanciar el DAO: " + clazz, e);
        } catch (IllegalAccessException e) {
            Log.e(DAOFactory.class.getName(), "Error al acceder al DAO");
            throw new RuntimeException("No podemos acceder al DAO: " + clazz, e);
        } catch (Exception e) {
            Log.e(DAOFactory.class.getName(), "Error al acceder al DAO");
            throw new RuntimeException("No podemos acceder al DAO: " + clazz, e);
        }
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return FichaCorteDAO
     */
    public FichaCorteDAO getFichaCorteDAO() {
        // Only this getter passes the concrete Impl class rather than the interface, so it
        // compiles against the implementation directly.
        return (FichaCorteDAO) getDAO(FichaCorteDAOImpl.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return FichajeCampoDAO
     */
    public FichajeCampoDAO getFichajeCampoDAO() {
        // Resolves to impl.FichajeCampoDAOImpl, and a new instance is returned on every call.
        return (FichajeCampoDAO) getDAO(FichajeCampoDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return UsuariosVespaDAO
     */
    public UsuariosVespaDAO getUsuariosVespaDAO() {
        return (UsuariosVespaDAO) getDAO(UsuariosVespaDAO.class);
    }

    /**
     * Resolves to impl.SesionDAOImpl through the interface naming rule.
     */
    public SesionDAO getSesionDAO() {
        return (SesionDAO) getDAO(SesionDAO.class);
    }

    /**
     * Resolves to impl.TimeLineDAOImpl through the interface naming rule.
     */
    public TimeLineDAO getTimeLineDAO() {
        return (TimeLineDAO) getDAO(TimeLineDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return CompactarDAO
     */
    public CompactarDAO getCompactarDAO() {
        return (CompactarDAO) getDAO(CompactarDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return MetaDAO
     */
    public MetaDAO getMetaDAO() {
        return (MetaDAO) getDAO(MetaDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return SeguimientoDAO
     */
    public SeguimientoDAO getSeguimientoDAO() {
        return (SeguimientoDAO) getDAO(SeguimientoDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return AttachmentDAO
     */
    public AttachmentDAO getAttachmentDAO() {
        return (AttachmentDAO) getDAO(AttachmentDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return AsentamientoDAO
     */
    public AsentamientoDAO getAsentamientoDAO() {
        return (AsentamientoDAO) getDAO(AsentamientoDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return PlantasAbejasInsertarDAO
     */
    public PlantasAbejasInsertarDAO getPlantaAbejasInsertarDAO() {
        return (PlantasAbejasInsertarDAO) getDAO(PlantasAbejasInsertarDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return PlantasAbejasDAO
     */
    public PlantasAbejasDAO getPlantaAbejasDAO() {
        return (PlantasAbejasDAO) getDAO(PlantasAbejasDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return DesplazamientoDAO
     */
    public DesplazamientoDAO getDesplazamientoDAO() {
        return (DesplazamientoDAO) getDAO(DesplazamientoDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return InspeccionDAO
     */
    public InspeccionDAO getInspeccionDAO() {
        return (InspeccionDAO) getDAO(InspeccionDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return TratamientoDAO
     */
    public TratamientoDAO getTratamientoDAO() {
        return (TratamientoDAO) getDAO(TratamientoDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return ControlesDAO
     */
    public ControlesDAO getControlDAO() {
        return (ControlesDAO) getDAO(ControlesDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return ProblemaDAO
     */
    public ProblemaDAO getProblemaDAO() {
        return (ProblemaDAO) getDAO(ProblemaDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return WeatherDAO
     */
    public WeatherDAO getTiempoDAO() {
        return (WeatherDAO) getDAO(WeatherDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return ColmenaDAO
     */
    public ColmenaDAO getColmenaDAO() {
        return (ColmenaDAO) getDAO(ColmenaDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return CosechaDAO
     */
    public CosechaDAO getCosechaDAO() {
        return (CosechaDAO) getDAO(CosechaDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return ToDoListDAO
     */
    public ToDoListDAO getToDoListDAO() {
        return (ToDoListDAO) getDAO(ToDoListDAO.class);
    }

    /**
     * Resolves to impl.NotasDAOImpl through the interface naming rule.
     */
    public NotasDAO getNotasDAO() {
        return (NotasDAO) getDAO(NotasDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return IngresoDAO
     */
    public IngresoDAO getIngresoDAO() {
        return (IngresoDAO) getDAO(IngresoDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return GastoDAO
     */
    public GastoDAO getGastoDAO() {
        return (GastoDAO) getDAO(GastoDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return RecordingDAO
     */
    public RecordingDAO getRecordingDAO() {
        return (RecordingDAO) getDAO(RecordingDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return RecordDAO
     */
    public RecordDAO getRecordDAO() {
        return (RecordDAO) getDAO(RecordDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return MeteoRecordDAO
     */
    public MeteoRecordDAO getMeteoRecordDAO() {
        return (MeteoRecordDAO) getDAO(MeteoRecordDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return ExplotacionDAO
     */
    public ExplotacionDAO getEplotacionDAO() {
        return (ExplotacionDAO) getDAO(ExplotacionDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return AnaliticaDAO
     */
    public AnaliticaDAO getAnaliticaDAO() {
        return (AnaliticaDAO) getDAO(AnaliticaDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return PreescripcionTratamientoDAO
     */
    public PreescripcionTratamientoDAO getPreeiscripcionTratamientoDAO() {
        return (PreescripcionTratamientoDAO) getDAO(PreescripcionTratamientoDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return ResiduosDAO
     */
    public ResiduosDAO getResiduosDAO() {
        return (ResiduosDAO) getDAO(ResiduosDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return ControlVeterinarioDAO
     */
    public ControlVeterinarioDAO getControlVeterinarioDAO() {
        return (ControlVeterinarioDAO) getDAO(ControlVeterinarioDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return AlimentacionDAO
     */
    public AlimentacionDAO getAlimentacionDAO() {
        return (AlimentacionDAO) getDAO(AlimentacionDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return ActuacionDAO
     */
    public ActuacionDAO getActuacionDAO() {
        return (ActuacionDAO) getDAO(ActuacionDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return ReinaDAO
     */
    public ReinaDAO getReinaDAO() {
        return (ReinaDAO) getDAO(ReinaDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return VarroaDAO
     */
    public VarroaDAO getVarroaDAO() {
        return (VarroaDAO) getDAO(VarroaDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return TrampaDAO
     */
    public TrampaDAO getTrampaDAO() {
        return (TrampaDAO) getDAO(TrampaDAO.class);
    }

    /**
     * Método para conseguir una implementación particular del DAO
     * @return ConteoDAO
     */
    public ConteoDAO getConteoDAO() {
        return (ConteoDAO) getDAO(ConteoDAO.class);
    }
}
