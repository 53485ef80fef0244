/*
 * Exercises the hive, session and keyed-record DAOs under Robolectric by storing records,
 * committing them and checking what the finder methods return. The hive test also closes its DAO
 * and takes a fresh one from DAOFactory, to check that committed updates and deletions are still
 * seen afterwards.
 */
package zalradex.com.modelovespa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import zalradex.com.modelovespa.dao.ColmenaDAO;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Colmena;
import zalradex.com.modelovespa.server.servicio.Compactar;
import zalradex.com.modelovespa.server.servicio.CompactarPK;
import zalradex.com.modelovespa.server.servicio.Sesion;
import zalradex.com.modelovespa.server.servicio.SesionPK;
import zalradex.com.modelovespa.util.Util;

/** The local database through the DAOs, as the app uses them. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @Before
    public void setUp() {
        // Runs before each test, so ZalraDexApplication holds the Robolectric application by the
        // time DAOFactory is first used.
        ZalraDexApplication.setAppContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Sets only the id, owner and date, which are the fields the lookups and the sort order are
     * checked on.
     */
    private static Colmena colmena(String id, String user, String fecha) {
        Colmena c = new Colmena();
        c.setIdColmena(id);
        c.setUsuario(user);
        c.setFecha(fecha);
        return c;
    }

    @Test
    public void hivesAreFoundSortedUpdatedDeletedAndSurviveReopening() {
        ColmenaDAO dao = DAOFactory.getInstance().getColmenaDAO();
        dao.store(colmena("h1", "ana@mail.example", "2024-03-01"));
        dao.store(colmena("h2", "ana@mail.example", "2024-05-01"));
        dao.store(colmena("h3", "ana@mail.example", "2024-04-01"));
        dao.store(colmena("h4", "bob@mail.example", "2024-06-01"));
        // Three of the hives belong to one owner and are stored out of date order (h1 March, h3
        // April, h2 May), so the expected order h2, h3, h1 shows sorting and not insertion order.
        dao.commit();

        List<Colmena> ana = dao.findByUser("ana@mail.example");
        assertEquals(3, ana.size());
        assertEquals("h2", ana.get(0).getIdColmena()); // newest fecha first
        assertEquals("h1", ana.get(2).getIdColmena());

        Colmena h1 = dao.findById("h1");
        h1.setNombre("Reina negra");
        dao.store(h1);
        dao.delete(dao.findById("h3"));
        dao.commit();
        assertNull(dao.findById("h3"));
        // Uses a DAO taken afresh from the factory, not the one held in dao, which must still see
        // bob's single hive after the commit.
        assertEquals(1, DAOFactory.getInstance().getColmenaDAO().findByUser("bob@mail.example").size());

        // After the close, a new DAO must return h2 then h1, with the name set before the commit,
        // and no h3.
        dao.close();
        ColmenaDAO reopened = DAOFactory.getInstance().getColmenaDAO();
        List<Colmena> again = reopened.findByUser("ana@mail.example");
        assertEquals(2, again.size());
        assertEquals("h2", again.get(0).getIdColmena());
        assertEquals("Reina negra", again.get(1).getNombre());
    }

    @Test
    public void sessionsAndKeyedRecordsAreStoredAndFoundByTheirKeyUser() {
        // The test checks only that the last session from findAll belongs to this user, so earlier
        // sessions may exist.
        Util.saveAndCommitSessionInBDD(new Sesion(new SesionPK("eva@mail.example", "2024-05-01 10:00:00.000")));
        List<Sesion> sesiones = DAOFactory.getInstance().getSesionDAO().findAll();
        assertEquals("eva@mail.example", sesiones.get(sesiones.size() - 1).getSesionPK().getUsuario());

        for (String user : new String[]{"eva@mail.example", "leo@mail.example"}) {
            CompactarPK pk = new CompactarPK();
            pk.setUsuario(user);
            Compactar compactar = new Compactar();
            compactar.setCompactarPK(pk);
            // Each user gets one record with its own country, so the lookup for eva must return
            // exactly her record (ES) and not leo's (FR).
            compactar.setPais(user.startsWith("eva") ? "ES" : "FR");
            DAOFactory.getInstance().getCompactarDAO().store(compactar);
        }
        DAOFactory.getInstance().getCompactarDAO().commit();
        List<Compactar> eva = DAOFactory.getInstance().getCompactarDAO().getListCompactarDataByUser("eva@mail.example");
        assertEquals(1, eva.size());
        assertEquals("ES", eva.get(0).getPais());
    }
}
