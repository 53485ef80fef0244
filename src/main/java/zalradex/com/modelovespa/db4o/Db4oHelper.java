/*
 * Keeps one db4o embedded server and one client container in static fields, so every instance and
 * subclass works on the same database file and the same transaction. accessDb opens the server
 * lazily on a file in the app's private "data" directory, using the settings built by dbConfig. It
 * reopens both after the client has been closed. The other static methods act on that shared
 * client: commit, the rollback variants, deleting every Meta, and closing or dropping the
 * connection. A rollback from any caller therefore discards the uncommitted changes of every other
 * caller.
 */
package zalradex.com.modelovespa.db4o;

import android.content.Context;

import zalradex.com.modelovespa.ZalraDexApplication;
import zalradex.com.modelovespa.server.servicio.Actuacion;
import zalradex.com.modelovespa.server.servicio.Alimentacion;
import zalradex.com.modelovespa.server.servicio.Analitica;
import zalradex.com.modelovespa.server.servicio.Asentamiento;
import zalradex.com.modelovespa.server.servicio.Attachment;
import zalradex.com.modelovespa.server.servicio.Colmena;
import zalradex.com.modelovespa.server.servicio.Compactar;
import zalradex.com.modelovespa.server.servicio.ControlVeterinario;
import zalradex.com.modelovespa.server.servicio.Controles;
import zalradex.com.modelovespa.server.servicio.Cosecha;
import zalradex.com.modelovespa.server.servicio.Desplazamiento;
import zalradex.com.modelovespa.server.servicio.Explotacion;
import zalradex.com.modelovespa.server.servicio.FichaCorte;
import zalradex.com.modelovespa.server.servicio.Gasto;
import zalradex.com.modelovespa.server.servicio.Ingreso;
import zalradex.com.modelovespa.server.servicio.Inspeccion;
import zalradex.com.modelovespa.server.servicio.Meta;
import zalradex.com.modelovespa.server.servicio.MeteoRecord;
import zalradex.com.modelovespa.server.servicio.Nota;
import zalradex.com.modelovespa.server.servicio.PlantasAbejas;
import zalradex.com.modelovespa.server.servicio.PlantasAbejasInsertar;
import zalradex.com.modelovespa.server.servicio.PreescripcionTratamiento;
import zalradex.com.modelovespa.server.servicio.Problemas;
import zalradex.com.modelovespa.server.servicio.Record;
import zalradex.com.modelovespa.server.servicio.Recording;
import zalradex.com.modelovespa.server.servicio.Reina;
import zalradex.com.modelovespa.server.servicio.Residuos;
import zalradex.com.modelovespa.server.servicio.Seguimiento;
import zalradex.com.modelovespa.server.servicio.Sesion;
import zalradex.com.modelovespa.server.servicio.TimeLine;
import zalradex.com.modelovespa.server.servicio.ToDoList;
import zalradex.com.modelovespa.server.servicio.Tratamiento;
import zalradex.com.modelovespa.server.servicio.Weather;

import com.db4o.ObjectContainer;
import com.db4o.ObjectServer;
import com.db4o.config.AndroidSupport;
import com.db4o.cs.Db4oClientServer;
import com.db4o.cs.config.ServerConfiguration;
import com.db4o.reflect.jdk.JdkReflector;
import com.db4o.ta.TransparentActivationSupport;
import com.db4o.ta.TransparentPersistenceSupport;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class Db4oHelper {
	

	/**
	 * Set once by the first instance constructed. db4oDBRutaCompleta reads it, so calling accessDb
	 * or openBDD before any instance exists fails with a NullPointerException.
	 */
	protected static Context ctx;
	/**
	 * The shared client container; it is null before the first open and after deleteBD.
	 */
	private static ObjectContainer db;
	protected static ObjectServer userDb;
	protected static ZalraDexApplication zalraDexApplication;
	/**
	 * Replaced by a fresh configuration each time dbConfig runs, so a value passed to setConfig
	 * only lasts until the next open.
	 */
	protected static ServerConfiguration config;
	private ObjectServer _server = null;
	private boolean _serverClosed = true;


	/**
	 * The application context is captured here only while ctx is null, and is never replaced
	 * afterwards.
	 */
	protected Db4oHelper() {
		if (ctx == null) {
			ctx = ZalraDexApplication.getAppContext();
		}
	}

	public ServerConfiguration getConfig() {
		return config;
	}

	public void setConfig(ServerConfiguration config) {
		Db4oHelper.config = config;
	}

	public static ObjectServer getUserDb() {
		return userDb;
	}

	public static void setUserDb(ObjectServer userDb) {
		Db4oHelper.userDb = userDb;
	}

	/**
	 * Opens lazily and reopens after close; the embedded server uses port 0, so it is not
	 * reachable over the network. On IOException it closes any server and throws an unchecked
	 * exception carrying the cause.
	 */
	protected static ObjectContainer accessDb() {
		try {
			// close and closeBDD leave this reference set, so it is the closed check that triggers
			// the reopen. The old server is closed first, so only one server holds the file.
			if (db == null || db.ext().isClosed()) {
				if (userDb != null) {
					userDb.close();
					userDb = null;
				}
				userDb = Db4oClientServer.openServer(dbConfig(),db4oDBRutaCompleta(),0);
				db = userDb.openClient();
			}
			return db;
		} catch (IOException e){
			// If openServer itself threw, userDb may still be null, so it is only closed when set.
			if (userDb != null) {
				userDb.close();
			}
			throw new RuntimeException(e);
		}
	}

	/**
	 * Builds the settings passed to openServer and also stores them in the static config field,
	 * which lockDatabaseFile and the other file helpers change.
	 */
	protected static ServerConfiguration dbConfig() throws IOException {

		config = Db4oClientServer.newServerConfiguration();
		config.common().add(new AndroidSupport());
		config.common().add(new TransparentActivationSupport());
		// Retrieval activates object graphs six references deep, and store propagates changes
		// eight levels deep (updateDepth below). Objects deeper than that depend on transparent
		// activation and persistence.
		config.common().activationDepth(6);
		config.common().maxStackDepth(12);
		config.common().add(new TransparentPersistenceSupport());
		// Makes db4o resolve stored classes through the class loader that loaded this class.
		config.common().reflectWith(new JdkReflector(Db4oHelper.class.getClassLoader()));
		// Must come after the assignment above, because lockDatabaseFile writes into the static
		// config.
		lockDatabaseFile(false);
		// Each entry indexes the identifier field of one stored class. Queries that constrain that
		// field can then use a B-tree instead of scanning every instance.
		config.common().objectClass(Reina.class).objectField("idReina").indexed(true);
		config.common().objectClass(Actuacion.class).objectField("idActuacion").indexed(true);
		config.common().objectClass(Alimentacion.class).objectField("idAlimentacion").indexed(true);
		config.common().objectClass(ControlVeterinario.class).objectField("idControl").indexed(true);
		config.common().objectClass(Residuos.class).objectField("idResiduo").indexed(true);
		config.common().objectClass(PreescripcionTratamiento.class).objectField("idTratamiento").indexed(true);
		config.common().objectClass(Analitica.class).objectField("idAnalitica").indexed(true);

		config.common().objectClass(Explotacion.class).objectField("id").indexed(true);

		config.common().objectClass(Compactar.class).objectField("compactarPK").indexed(true);

		config.common().objectClass(Sesion.class).objectField("sesionPK").indexed(true);

		config.common().objectClass(TimeLine.class).objectField("id").indexed(true);

		config.common().objectClass(FichaCorte.class).objectField("id").indexed(true);

		config.common().objectClass(Meta.class).objectField("idMeta").indexed(true);
		config.common().objectClass(Seguimiento.class).objectField("idSeguimiento").indexed(true);
		config.common().objectClass(Attachment.class).objectField("att_id").indexed(true);

		config.common().objectClass(Asentamiento.class).objectField("idAsent").indexed(true);
		config.common().objectClass(PlantasAbejas.class).objectField("idPlanta").indexed(true);
		config.common().objectClass(PlantasAbejasInsertar.class).objectField("idPlanta").indexed(true);
		config.common().objectClass(Desplazamiento.class).objectField("idDesp").indexed(true);
		config.common().objectClass(Inspeccion.class).objectField("idInsp").indexed(true);
		config.common().objectClass(Controles.class).objectField("idControl").indexed(true);
		config.common().objectClass(Problemas.class).objectField("idProblema").indexed(true);
		config.common().objectClass(Tratamiento.class).objectField("idTratamiento").indexed(true);

		config.common().objectClass(Weather.class).objectField("idTiempo").indexed(true);

		config.common().objectClass(Colmena.class).objectField("idColmena").indexed(true);
		config.common().objectClass(Cosecha.class).objectField("idCosecha").indexed(true);

		config.common().objectClass(ToDoList.class).objectField("idLista").indexed(true);

		config.common().objectClass(Nota.class).objectField("id").indexed(true);

		config.common().objectClass(Ingreso.class).objectField("idFactura").indexed(true);
		config.common().objectClass(Gasto.class).objectField("idFactura").indexed(true);

		config.common().objectClass(Recording.class).objectField("idRecording").indexed(true);

		config.common().objectClass(MeteoRecord.class).objectField("id").indexed(true);

		config.common().objectClass(Record.class).objectField("id").indexed(true);

		config.common().messageLevel(1);
		config.common().updateDepth(8);

		// Native queries are turned into SODA queries where possible, instead of running as Java
		// code against each candidate.
		config.common().optimizeNativeQueries(true);
		// Each B-tree node holds up to 200 entries.
		config.common().bTreeNodeSize(200);

		return config;
	}


	/**
	 * Requires config to be non-null, which means dbConfig must have run at least once.
	 */
	public static void lockDatabaseFile(boolean flag) {
		config.file().lockDatabaseFile(flag);
	}

	public static void recoveryMode() {
		config.file().recoveryMode(true);
	}

	public static void reserveStorageSpace() {
		// Reserves 1014 × 1024 = 1,038,336 bytes of file space; it has the same precondition on
		// config.
		config.file().reserveStorageSpace(1014l*1024);
	}

	/**
	 * The result is the private "data" directory path with "/ZalraDexVespa.db4o" appended. getDir
	 * creates the directory if it does not exist.
	 */
	protected static String db4oDBRutaCompleta() {
		File directorio = ctx.getDir("data", ctx.MODE_PRIVATE);
		return directorio + "/ZalraDexVespa.db4o";
	}

	/**
	 * Closes only the client; the server stays open and the reference stays set. The next accessDb
	 * sees the client is closed and reopens both.
	 */
	public void close() {
		if(db != null) {
			db.close();
		}
	}

	/**
	 * Cerramos la BBD
	 */
	public static void closeBDD() {
		if(db != null) {
			db.close();
		}
	}

	/**
	 * Abrimos la BBD
	 */
	public static void openBDD() {
		// Opens the server and client only if they are not already open; the returned container is
		// discarded.
		accessDb();
	}

	/**
	 * Closes the client and server and drops both references; the next accessDb()
	 * opens a new server on the same file.
	 */
	public static void deleteBD() {
		if(db != null) {
			db.close();
			db = null;
		}
		if(userDb != null) {
			userDb.close();
			userDb = null;
		}
	}

	/**
	 * Deshace los cambios no confirmados de todos los objetos y purga la caché de referencias.
	 */
	public static boolean RollbackStrategy(){
		// Returns false and does nothing when no client exists or it has been closed.
		if(db != null && !db.ext().isClosed()) {
			db.rollback(); //Deshago los cambios de todos los obejtos que han variado.
			db.ext().purge(); //Libero la caché de referencias.
			return true;
		}
		return false;
	}

	/**
	 * Me permite recuperar la lista de objetos sin los cambios realizados, con lo que así puedo deshacer los cambios de todos los objetos que se ha modificado.
	 * @param objectList
	 */
	public static boolean RollbackStrategyWithRefreshObject(List<Object> objectList){
		// Also returns false for a null or empty list. The rollback runs once per element, before
		// refreshing that object from the stored state.
		if(db != null && !db.ext().isClosed() && objectList != null && objectList.size() > 0) {
			for(Object objectAux : objectList){
				db.rollback();
				db.ext().refresh(objectAux, 0); //Deshago los cambios de todos los objetos que han variado.
			}
			return true;
		}
		return false;
	}

	/**
	 * Unlike RollbackStrategy, this returns no result and does not purge.
	 */
	public static void RollbackStrategyNormal(){
		if(db != null && !db.ext().isClosed()) {
			db.rollback();
		}
	}

	/**
	 * Makes every pending store and delete on the shared client durable, including those made by
	 * Db4oGenericDAOImpl. Returns false when no client is open.
	 */
	public static boolean saveDataWithGlobalCommit(){
		if(db != null && !db.ext().isClosed()) {
			db.commit();
			return true;
		}
		return false;
	}

	/**
	 * The deletions stay pending until a commit, and any of the rollback methods undoes them. Does
	 * nothing when no client is open.
	 */
	public static void deleteObjectsBDD(){
		if(db != null && !db.ext().isClosed()){
			// Deletes every stored Meta instance.
			for (Meta meta : db.query(Meta.class)) {
				db.delete(meta);
			}
		}
	}

}
