package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Attachment;

import java.util.List;

/**
 * Interfaz que declara la interfaz para obtener los objetos Attachment desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface AttachmentDAO extends FicadiGenericDAO<Attachment, Attachment> {

    /**
     * Método que obtiene la lista de Attachment por usuario y explotación.
     *
     * @param _user String
     * @param explo String
     * @return List Attachment
     */
    List<Attachment> findByUserAndExplo(String _user, String explo);

    /**
     * Método que obtiene el Attachment por el usuario, id explotacion y nombre de fichero.
     *
     * @param _user     String
     * @param _exploti  String
     * @param _namefile String
     * @return Attachment
     */
    Attachment findByUserExploName(String _user, String _exploti, String _namefile);

    /**
     * Método que obtiene la lista de Attachment por el usuario y el check del sended.
     *
     * @param _user String
     * @return List Attachment
     */
    List<Attachment> findByUserSendedATT(String _user);

    /**
     * Looks up one Attachment by its id string; the other lookups here need the user and
     * explotacion instead.
     */
    Attachment findById(String _id);

}
