/*
 * Holds one video entry's title, thumbnail address, year, rating, genre and play address as a
 * plain serializable bean, and builds a fixed list of five entries through getListMovie. Values
 * pass through the getters and setters unchanged, with no validation, so nulls, empty strings and
 * any year or rating are kept as given. Genre is read and written through getCategory and
 * setCategory.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Movie implements Serializable {
   //Epigrafes
    private String title;

    //URL
    private String thumbnailUrl;

    //Anyo
    private int year;

    //Valoracion
    private double rating;

    //Categoria
    private String genre;

    //URL
    private String url;


    /**
     * Leaves every String field null and year and rating at zero until the setters run.
     */
    public Movie(){

    }
    /**
     * Parameter order is name, thumbnail, year, rating, genre, url, and the name argument becomes
     * the title.
     */
    public Movie(String name, String thumbnailUrl, int year, double rating, String genre, String url) {
        this.title = name;
        this.thumbnailUrl = thumbnailUrl;
        this.year = year;
        this.rating = rating;
        this.genre = genre;
        this.url=url;
    }

    /**
     * Holds the same fields as the other six-argument constructor, but in the order title, image,
     * year, url, genre, rating. Java tells the two apart by where the int, double and Strings sit.
     * Because url and genre are both Strings, passing them in the wrong order still compiles and
     * stores each in the other's field.
     */
    public Movie(String title, String image, int year, String url, String genre, double rating){
        this.title=title;
        this.thumbnailUrl=image;
        this.year=year;
        this.url=url;
        this.genre=genre;
        this.rating=rating;

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getUrl(){
        return url;
    }

    public void setUrl(String url){
        this.url=url;

    }

    public String getCategory() {
        return genre;
    }

    public void setCategory(String genre) {
        this.genre = genre;
    }

    /**
     * Returns a new ArrayList on each call, so a caller may change it without affecting later
     * calls. All five entries use the title, image, year, url, genre, rating constructor with an
     * empty genre and a rating of 0.0, and they keep the insertion order below.
     */
    public static List<Movie> getListMovie() {
        List<Movie> movies = new ArrayList<Movie>();
        Movie movie = new Movie("A avespa asiatica, unha ameaza ambiental", "http://www.app-host.example/vespa_velutina_mobile/imagenes/movies/url_movie_one.png", 2015, "www.youtube.com/embed/phtjLpnzgJI?autoplay=1&vq=small", "", 0.0);
        Movie movie2 = new Movie("A avespa asiatica, Nuevo sistema de captura", "http://www.app-host.example/vespa_velutina_mobile/imagenes/movies/url_sistema_de_Captura.png", 2015, "www.youtube.com/embed/UDoXMqd47go?autoplay=1&vq=small", "", 0.0);
        Movie movie3 = new Movie("A avespa asiatica 7", "http://www.app-host.example/vespa_velutina_mobile/imagenes/movies/url_avispa_asiatica_siete.png", 2015, "www.youtube.com/embed/B7z-2brHZmE?autoplay=1&vq=small", "", 0.0);
        Movie movie4 = new Movie("Como frenar a la avispa asiatica, unha ameaza ambiental", "http://www.app-host.example/vespa_velutina_mobile/imagenes/movies/url_como_frenar_a_la_vespa_asiatica.png", 2015, "www.youtube.com/embed/NzKWHMspZgk?autoplay=1&vq=small", "", 0.0);
        Movie movie5 = new Movie("A avespa asiatica. Pértiga telescópica, captura de reinas", "http://www.app-host.example/vespa_velutina_mobile/imagenes/movies/url_captura_de_reinas.png", 2015, "www.youtube.com/embed/dLdj0SbAmGw?autoplay=1&vq=small", "", 0.0);


        movies.add(movie);
        movies.add(movie2);
        movies.add(movie3);
        movies.add(movie4);
        movies.add(movie5);

        return movies;
    }
}
