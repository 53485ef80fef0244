/*
 * STAND-IN for the app's PHP backend (".../vespa_velutina_mobile/webservicephp/<endpoint>.php" and
 * ".../suite/upload.php"), which can't be had. A small working server on the JDK's HttpServer that
 * speaks the JSON the app's own code sends and parses: {"estado":"1","<key>":[...]|{...}} on
 * success, {"estado":"2","mensaje":"..."} on failure, inserts answer the new id under "id<Entity>".
 *
 * One generic mechanism, driven by the endpoint's name (table lookups below list only the names
 * that differ from the rule):
 *   insertar_X / actualizar_X / borrar_X  store, update (by id field), delete a record of table X
 *   obtener_X[_por_Y|_by_Y]               records of X whose fields equal the query parameters
 *                                          (top/bottom = offset/count paging; "id" = X's id field);
 *                                          one object when asked by X's own id field, else an array
 *   obtener_num_Xs_por_usuario            {"X":[{"num_Xs":"n"}]}  count
 *   obtener_total_Xs_por_usuario          {"X_total":[{"total_Xs":"n"}]}  sum of "importe"
 *   obtener_usuario_por_usuario, login    e-mail + password checked against stored users
 *   insertar_usuario                       sign-up (refuses a taken e-mail)
 *   send_email_from_android               the message is stored in table "email"
 *   upload, uploadlogo                     multipart or raw body; the file is kept under
 *                                          <data>/files/<url path> and served back by GET
 *   .../weather?lat=&lon=                  STAND-IN for the weather service: the current weather of the
 *                                          nearest place among the files of stubs/server/data/weather
 *                                          (system property weather.data), in that service's JSON
 *   .../forecast/daily?lat=&lon=&cnt=      its daily forecast: the nearest place among the files of
 *                                          <weather data>/forecast, first cnt days (Kelvin)
 *   .../maps/api/place/{nearbysearch,details}/json  STAND-IN for Google Places: nearby search and
 *                                          details from stubs/server/data/places/places.json
 *                                          (system property places.data)
 * Any other GET path is served from <data>/files/. Each table is <data>/<table>.json and survives
 * a restart. Binds to 127.0.0.1 only.
 *
 * Start: java -cp <classes>:gson.jar standin.backend.BackendServer [port, 0 = free] [data folder]
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** Tables whose id field, insert-answer key or list key differ from "id<Table>", "id<Table>", "<table>". */
    private static final String[] ENTITIES = {
        // table          id field        insert answer key   list key ("-" = default)
        "usuario          email           -                   usuarios",
        "asentamiento     idAsent         idAsentamiento      -",
        "inspeccion       idInsp          idInspeccion        -",
        "control          idControl       -                   controles",
        "problema         idProblema      -                   problemas",
        "ingreso          idFactura       idIngreso           -",
        "gasto            idFactura       idGasto             -",
        "curso            idCurso         idFormacion         -",
        "desplazamiento   idDesp          idDesplazamiento    -",
        "timeline         idTimeLine      -                   -",
        "test_vespa       idTest          -                   -",
        "todolist         idLista         -                   -",
        "control_veterinario        idControl       -                   -",
        "preescripcion_tratamiento  idTratamiento   -                   -",
        "evento           idEvent         -                   eventos",
        "comentario       -               -                   comentarios",
        "trampa           -               -                   trampas",
        "report           -               -                   reports",
        "attachment       idAtt           -                   attachments",
        "planta           idPlanta        -                   plantaschecks",
        "planta_abeja     -               -                   plantasabejas",
        "movie            -               -                   movies",
        "sugerencia       -               -                   sugerencias",
        "seguimiento      -               -                   seguimientos",
        "limite           -               -                   limites",
    };

    /** obtener_* endpoints whose answer differs from the rule. */
    private static final String[] SPECIAL = {
        // endpoint                                      answer key        count field             fixed filter
        "obtener_metas_paises_afectados                  metas             -                       -",
        "obtener_num_metas_por_usuario                   meta              num_avisos              -",
        "obtener_num_metas_pendientes_por_usuario        aviso_pendiente   num_avisos_pendientes   aviso_pendiente=1",
        "obtener_num_metas_finalizadas_por_usuario       aviso_finalizado  num_avisos_finalizados  aviso_finalizado=1",
        "obtener_meta_por_usuario_verified               meta              -                       aviso_finalizado=1",
        "obtener_meta_por_usuario_con_paginacion_follow  meta              -                       aviso_finalizado=1",
    };

    /** Words of endpoint names that name another table (or an irregular plural). */
    private static final Map<String, String> ALIAS = Map.of("formacion", "curso", "controles", "control");

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();

    private static final class Table {
        long nextId = 1;
        final List<JsonObject> rows = new ArrayList<>();
    }

    private final Map<String, String[]> entities = new HashMap<>();
    private final Map<String, String[]> special = new HashMap<>();
    private final Map<String, Table> tables = new HashMap<>();
    private final Path dir;
    private final Path files;
    private final Path weather = Paths.get(System.getProperty("weather.data", "stubs/server/data/weather"));
    private final Path placesFile = Paths.get(System.getProperty("places.data", "stubs/server/data/places"), "places.json");
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-standin");
        t.setDaemon(true);
        return t;
    });

    /** A server on 127.0.0.1:port (0 = any free port) keeping its data in dataDir; call start(). */
    public BackendServer(int port, Path dataDir) throws IOException {
        for (String s : ENTITIES) { String[] c = s.trim().split("\\s+"); entities.put(c[0], c); }
        for (String s : SPECIAL) { String[] c = s.trim().split("\\s+"); special.put(c[0], c); }
        dir = dataDir.toAbsolutePath().normalize();
        files = dir.resolve("files");
        Files.createDirectories(files);
        if (!Files.exists(dir.resolve("limite.json"))) seedLimits();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    public void start() { http.start(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public int getPort() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + getPort(); }

    /** Copies of the stored records of a table (e.g. "email", "meta"), for tests and inspection. */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : load(table).rows) out.add(r.deepCopy());
        return out;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "backend-data");
        BackendServer s = new BackendServer(port, data);
        s.start();
        System.out.println("Backend stand-in at " + s.baseUrl() + "/ , data in " + s.dir);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
            String last = path.substring(path.lastIndexOf('/') + 1);
            if (last.equals("weather")) { weather(ex, query(ex.getRequestURI().getRawQuery()), weather, false); return; }
            if (last.equals("daily") && path.endsWith("/forecast/daily")) { weather(ex, query(ex.getRequestURI().getRawQuery()), weather.resolve("forecast"), true); return; }
            if (path.contains("/maps/api/place/")) { places(ex, path, query(ex.getRequestURI().getRawQuery())); return; }
            if (!last.endsWith(".php")) { serveFile(ex, path); return; }
            String name = last.substring(0, last.length() - 4);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            JsonObject p = query(ex.getRequestURI().getRawQuery());
            JsonObject reply = name.startsWith("upload") ? upload(ex, path, name, p, body, ct) : answer(name, params(p, body, ct));
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(fail("Error: " + e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        Path f = files.resolve(path.replaceFirst("^/+", "")).normalize();
        if (!"GET".equals(ex.getRequestMethod()) || !f.startsWith(files) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(f.getFileName().toString());
        send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(f));
    }

    /**
     * The weather file of folder whose "coord" (a daily forecast's "city"."coord") is nearest to lat/lon;
     * a forecast keeps its first "cnt" days. 400 without a position, as the real service.
     */
    private void weather(HttpExchange ex, JsonObject p, Path folder, boolean forecast) throws IOException {
        double lat, lon;
        // The appid key is never read, so a request with any key or none gets weather here,
        // whereas the real weather service refuses a request without a valid key with a 401 error.
        try { lat = Double.parseDouble(str(p, "lat")); lon = Double.parseDouble(str(p, "lon")); }
        catch (RuntimeException e) { send(ex, 400, "application/json", "{\"cod\":\"400\",\"message\":\"wrong latitude or longitude\"}".getBytes(StandardCharsets.UTF_8)); return; }
        byte[] best = null;
        double bestD = Double.MAX_VALUE;
        List<Path> found = new ArrayList<>();
        if (Files.isDirectory(folder)) try (var list = Files.list(folder)) { list.filter(f -> f.toString().endsWith(".json")).forEach(found::add); }
        for (Path f : found) {
            byte[] data = Files.readAllBytes(f);
            JsonObject o = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject c = (forecast ? o.getAsJsonObject("city") : o).getAsJsonObject("coord");
            double dLat = c.get("lat").getAsDouble() - lat, dLon = (c.get("lon").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
            if (dLat * dLat + dLon * dLon < bestD) { bestD = dLat * dLat + dLon * dLon; best = data; }
        }
        if (best != null && forecast && str(p, "cnt") != null) {
            JsonObject o = JsonParser.parseString(new String(best, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonArray days = new JsonArray();
            for (JsonElement d : o.getAsJsonArray("list")) if (days.size() < number(str(p, "cnt"))) days.add(d);
            o.add("list", days);
            o.addProperty("cnt", days.size());
            best = GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
        }
        if (best == null) send(ex, 404, "application/json", "{\"cod\":\"404\",\"message\":\"city not found\"}".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, "application/json; charset=utf-8", best);
    }

    /**
     * Places nearby search (places within "radius" metres of "location" whose "types" hold the asked
     * type, nearest first, without the phone) and place details (by "reference", with the phone), in
     * the Places web service's JSON, from the list in stubs/server/data/places/places.json.
     */
    private void places(HttpExchange ex, String path, JsonObject p) throws IOException {
        JsonObject reply = new JsonObject();
        reply.add("html_attributions", new JsonArray());
        JsonArray all = Files.isRegularFile(placesFile)
                ? JsonParser.parseString(Files.readString(placesFile)).getAsJsonArray() : new JsonArray();
        if (path.contains("/details/")) {
            for (JsonElement e : all) {
                if (e.getAsJsonObject().get("reference").getAsString().equals(str(p, "reference"))) reply.add("result", e);
            }
            reply.addProperty("status", reply.has("result") ? "OK" : "NOT_FOUND");
        } else {
            String[] at = String.valueOf(str(p, "location")).split(",");
            // With no radius this falls back to 50000 metres, where Google Places nearby search
            // answers INVALID_REQUEST unless rankby=distance is given. The key parameter is never
            // checked either, unlike Google, which answers REQUEST_DENIED without a valid key.
            double lat, lon, radius = str(p, "radius") != null ? number(str(p, "radius")) : 50000;
            try { lat = Double.parseDouble(at[0]); lon = Double.parseDouble(at[1]); }
            catch (RuntimeException e) { reply.add("results", new JsonArray()); reply.addProperty("status", "INVALID_REQUEST"); send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8)); return; }
            String type = str(p, "types") != null ? str(p, "types") : str(p, "type");
            List<JsonObject> found = new ArrayList<>();
            Map<JsonObject, Double> distance = new HashMap<>();
            for (JsonElement e : all) {
                JsonObject place = e.getAsJsonObject().deepCopy();
                JsonObject loc = place.getAsJsonObject("geometry").getAsJsonObject("location");
                double dLat = Math.toRadians(loc.get("lat").getAsDouble() - lat);
                double dLon = Math.toRadians(loc.get("lng").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
                double metres = 6371000 * Math.sqrt(dLat * dLat + dLon * dLon);
                boolean ofType = type == null || type.isEmpty() || place.getAsJsonArray("types").contains(new com.google.gson.JsonPrimitive(type));
                if (metres <= radius && ofType) {
                    place.remove("formatted_phone_number");
                    distance.put(place, metres);
                    found.add(place);
                }
            }
            // Matches are always ordered nearest first and all returned in one answer, while
            // Google's nearby search ranks by prominence unless rankby=distance is asked, and
            // gives at most 20 results per page with a next_page_token for more.
            found.sort((a, b) -> Double.compare(distance.get(a), distance.get(b)));
            JsonArray results = new JsonArray();
            found.forEach(results::add);
            reply.add("results", results);
            reply.addProperty("status", found.isEmpty() ? "ZERO_RESULTS" : "OK");
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(data); }
    }

    private static JsonObject query(String raw) {
        JsonObject p = new JsonObject();
        if (raw == null || raw.isEmpty()) return p;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            p.addProperty(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return p;
    }

    /** Query parameters overlaid by the body: a JSON object (Volley JsonObjectRequest) or a form. */
    private static JsonObject params(JsonObject p, byte[] body, String ct) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) p.add(e.getKey(), e.getValue());
        } else if (ct.contains("x-www-form-urlencoded") && !text.isEmpty()) {
            for (Map.Entry<String, JsonElement> e : query(text).entrySet()) p.add(e.getKey(), e.getValue());
        }
        return p;
    }

    // ---------------------------------------------------------------- endpoints

    synchronized JsonObject answer(String name, JsonObject p) throws IOException {
        if (name.equals("obtener_usuario_por_usuario") || name.equals("login")) return login(p);
        if (name.equals("insertar_usuario")) return signUp(p);
        if (name.startsWith("send_email")) {
            p.addProperty("fecha_envio", java.time.LocalDateTime.now().toString());
            insert("email", p);
            return ok("Mensaje enviado");
        }
        int u = name.indexOf('_');
        String verb = u < 0 ? name : name.substring(0, u), rest = u < 0 ? "" : name.substring(u + 1);
        switch (verb) {
            case "insertar": return insert(tableOf(rest), p);
            case "actualizar": return update(tableOf(rest), p);
            case "borrar": case "eliminar": return delete(tableOf(rest), p);
            case "obtener": return select(name, rest, p);
            default: return fail("Servicio desconocido: " + name);
        }
    }

    private JsonObject login(JsonObject p) {
        String email = str(p, "email") != null ? str(p, "email") : str(p, "usuario");
        String password = str(p, "password");
        for (JsonObject r : load("usuario").rows) {
            if (email != null && password != null && email.equals(str(r, "email")) && password.equals(str(r, "password"))) {
                JsonObject ok = ok("Usuario correcto");
                ok.add("usuarios", r.deepCopy());
                return ok;
            }
        }
        return fail("Usuario o contrase\u00f1a incorrectos");
    }

    private JsonObject signUp(JsonObject p) throws IOException {
        String email = str(p, "email"), password = str(p, "password");
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) return fail("Faltan el e-mail o la contrase\u00f1a");
        if (find(load("usuario"), "email", email) != null) return fail("Ya existe un usuario con ese e-mail");
        load("usuario").rows.add(p.deepCopy());
        save("usuario");
        return ok("Usuario creado");
    }

    private JsonObject insert(String table, JsonObject p) throws IOException {
        Table t = load(table);
        String idField = entity(table)[1], id = String.valueOf(t.nextId++);
        JsonObject row = p.deepCopy();
        row.addProperty(idField, id);
        t.rows.add(row);
        save(table);
        JsonObject ok = ok("Registro creado");
        ok.addProperty(entity(table)[2], id);
        ok.addProperty(idField, id);
        return ok;
    }

    private JsonObject update(String table, JsonObject p) throws IOException {
        String idField = entity(table)[1];
        JsonObject row = find(load(table), idField, idOf(p, idField));
        if (row == null) return fail("No existe el registro");
        for (Map.Entry<String, JsonElement> e : p.entrySet()) if (!e.getKey().equals(idField) && !e.getKey().equals("id")) row.add(e.getKey(), e.getValue());
        save(table);
        return ok("Registro actualizado");
    }

    private JsonObject delete(String table, JsonObject p) throws IOException {
        String idField = entity(table)[1];
        JsonObject row = find(load(table), idField, idOf(p, idField));
        if (row == null) return fail("No existe el registro");
        load(table).rows.remove(row);
        save(table);
        return ok("Registro eliminado");
    }

    /** obtener_*: list, one record, count or sum, as the name says. */
    private JsonObject select(String name, String rest, JsonObject p) {
        String[] sp = special.getOrDefault(name, new String[]{name, "-", "-", "-"});
        boolean count = rest.startsWith("num_"), sum = rest.startsWith("total_");
        if (count || sum) rest = rest.substring(rest.indexOf('_') + 1);
        int cut = rest.indexOf("_por_") >= 0 ? rest.indexOf("_por_") : rest.indexOf("_by_");
        String words = cut < 0 ? rest : rest.substring(0, cut);
        String by = cut < 0 ? "" : rest.substring(rest.indexOf('_', cut + 1) + 1);
        words = words.replaceAll("_(paises_afectados|verificad[oa]s|pendientes|finalizad[oa]s)$", "");
        String table = tableOf(words);
        String[] e = entity(table);

        Map<String, String> want = new LinkedHashMap<>();
        for (String k : p.keySet()) if (!k.equals("top") && !k.equals("bottom")) want.put(k.equals("id") ? e[1] : k, str(p, k));
        if (!sp[3].equals("-")) want.put(sp[3].split("=")[0], sp[3].split("=")[1]);
        boolean partial = by.equals("ano");           // fechaLim=2017 matches any date of that year
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : load(table).rows) {
            boolean match = true;
            for (Map.Entry<String, String> w : want.entrySet()) {
                String have = str(r, w.getKey());
                match &= have != null && (partial ? have.contains(w.getValue()) : have.equals(w.getValue()));
            }
            if (match) found.add(r);
        }
        String top = str(p, "top"), bottom = str(p, "bottom");
        if (top != null && bottom != null && top.matches("\\d+") && bottom.matches("\\d+")) {
            int from = Math.min(Integer.parseInt(top), found.size());
            found = found.subList(from, Math.min(found.size(), from + Integer.parseInt(bottom)));
        }

        JsonObject ok = ok("Consulta correcta");
        String key = !sp[1].equals("-") ? sp[1] : count ? table : sum ? table + "_total" : e[3];
        if (count || sum) {
            double total = 0;
            for (JsonObject r : found) total += sum ? number(str(r, "importe")) : 1;
            JsonObject n = new JsonObject();
            n.addProperty(!sp[2].equals("-") ? sp[2] : (count ? "num_" : "total_") + words, String.valueOf(Math.round(total)));
            JsonArray a = new JsonArray();
            a.add(n);
            ok.add(key, a);
        } else if (by.equals("id") && p.has(e[1])) {
            if (found.isEmpty()) return fail("No se encontr\u00f3 el registro");
            ok.add(key, found.get(0).deepCopy());
        } else {
            JsonArray a = new JsonArray();
            for (JsonObject r : found) a.add(r.deepCopy());
            ok.add(key, a);
        }
        return ok;
    }

    /** upload.php / uploadlogo.php: keeps the file where the app's attachment URL will ask for it. */
    private synchronized JsonObject upload(HttpExchange ex, String path, String name, JsonObject fields,
                                           byte[] body, String ct) throws IOException {
        byte[] data = null;
        String fileName = null, type = null;
        int b = ct.indexOf("boundary=");
        if (ct.startsWith("multipart/") && b >= 0) {
            String boundary = ex.getRequestHeaders().getFirst("Content-Type").substring(b + 9).split(";")[0].replace("\"", "").trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length + 2, next = indexOf(body, delim, start);
                int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || head < 0 || head > next) break;
                String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
                String field = header(headers, "name"), file = header(headers, "filename");
                if (file != null) {
                    data = content;
                    fileName = file;
                    String[] lines = headers.split("\r\n");
                    for (String l : lines) if (l.toLowerCase().startsWith("content-type:")) type = l.substring(13).trim();
                } else if (field != null) {
                    fields.addProperty(field, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        } else if (body.length > 0) {
            data = body;
            fileName = ex.getRequestHeaders().getFirst("X-File-Name");
            type = ct.isEmpty() || ct.equals("null") ? null : ct;
        }
        if (str(fields, "name") != null) fileName = str(fields, "name");
        if (str(fields, "type") != null && type == null) type = str(fields, "type");
        if (data == null || fileName == null || fileName.isBlank()) return fail("No se recibi\u00f3 ning\u00fan archivo");
        fileName = Paths.get(fileName).getFileName().toString();

        String source = str(fields, "source") != null ? str(fields, "source") : str(fields, "urlphoto");
        String urlPath = source != null && source.contains("/attachments/")
                ? URI.create(source.replace(" ", "%20")).getPath()
                : path.substring(0, path.lastIndexOf('/') + 1) + "attachments/"
                  + (name.equals("uploadlogo") ? "logos" : folder(type, fileName)) + "/" + fileName;
        Path target = files.resolve(urlPath.replaceFirst("^/+", "")).normalize();
        if (!target.startsWith(files)) return fail("Ruta no v\u00e1lida");
        Files.createDirectories(target.getParent());
        Files.write(target, data);

        String url = "http://" + ex.getRequestHeaders().getFirst("Host") + urlPath;
        fields.addProperty("name", fileName);
        if (type != null) fields.addProperty("type", type);
        if (!fields.has("urlphoto")) fields.addProperty("urlphoto", url);
        if (!fields.has("source")) fields.addProperty("source", url);
        JsonObject ok = insert("attachment", fields);
        ok.addProperty("mensaje", "Archivo subido");
        ok.addProperty("url", urlPath);
        return ok;
    }

    private static String folder(String type, String fileName) {
        String t = (type == null ? URLConnection.guessContentTypeFromName(fileName) : type);
        String ext = fileName.toLowerCase().replaceAll(".*\\.", "");
        if ((t != null && t.startsWith("video")) || ext.matches("mp4|3gp|mkv|webm")) return "video";
        if ((t != null && t.startsWith("audio")) || ext.matches("mp3|m4a|aac|amr|wav|ogg|3gpp")) return "audio";
        return "imagenes";
    }

    private static String header(String headers, String attr) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + attr + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- tables

    /** "cosechas_v200" -> "cosecha", "controles_veterinarios" -> "control_veterinario". */
    private static String tableOf(String words) {
        StringBuilder t = new StringBuilder();
        for (String w : words.replaceAll("_v\\d+$", "").split("_")) {
            if (w.isEmpty()) continue;
            String s = ALIAS.containsKey(w) ? ALIAS.get(w)
                    : w.endsWith("ciones") || w.endsWith("siones") ? w.substring(0, w.length() - 2)
                    : w.endsWith("s") && w.length() > 3 ? w.substring(0, w.length() - 1) : w;
            t.append(t.length() > 0 ? "_" : "").append(s);
        }
        if (!t.toString().matches("[A-Za-z0-9_]+")) throw new IllegalArgumentException("bad table " + words);
        return t.toString();
    }

    /** {table, id field, insert answer key, list key} with the defaults filled in. */
    private String[] entity(String table) {
        String[] c = entities.getOrDefault(table, new String[]{table, "-", "-", "-"});
        StringBuilder camel = new StringBuilder("id");
        for (String w : table.split("_")) camel.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        String id = c[1].equals("-") ? camel.toString() : c[1];
        return new String[]{table, id, c[2].equals("-") ? id : c[2], c[3].equals("-") ? table : c[3]};
    }

    private Table load(String table) {
        return tables.computeIfAbsent(table, name -> {
            Table t = new Table();
            Path f = dir.resolve(name + ".json");
            if (!Files.exists(f)) return t;
            try {
                JsonElement j = JsonParser.parseString(Files.readString(f, StandardCharsets.UTF_8));
                JsonArray rows = j.isJsonArray() ? j.getAsJsonArray() : j.getAsJsonObject().getAsJsonArray("rows");
                for (JsonElement r : rows) t.rows.add(r.getAsJsonObject());
                String idField = entity(name)[1];
                for (JsonObject r : t.rows) {
                    String id = str(r, idField);
                    if (id != null && id.matches("\\d{1,18}")) t.nextId = Math.max(t.nextId, Long.parseLong(id) + 1);
                }
                if (j.isJsonObject() && j.getAsJsonObject().has("nextId")) t.nextId = Math.max(t.nextId, j.getAsJsonObject().get("nextId").getAsLong());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return t;
        });
    }

    private void save(String table) throws IOException {
        Table t = load(table);
        JsonObject j = new JsonObject();
        j.addProperty("nextId", t.nextId);
        JsonArray rows = new JsonArray();
        t.rows.forEach(rows::add);
        j.add("rows", rows);
        Path tmp = dir.resolve(table + ".json.tmp");
        Files.writeString(tmp, GSON.toJson(j), StandardCharsets.UTF_8);
        Files.move(tmp, dir.resolve(table + ".json"), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    /** First start: the free tier's limits that obtener_limites.php reads (edit limite.json to change them). */
    private void seedLimits() throws IOException {
        JsonObject l = new JsonObject();
        for (String k : "avisos desplazamientos inspecciones ingresos gastos asentamientos colmenas cosechas tiempos notas tareas recordings".split(" ")) l.addProperty("max_" + k, "20");
        insert("limite", l);
    }

    private static JsonObject find(Table t, String field, String value) {
        if (value == null) return null;
        for (JsonObject r : t.rows) if (value.equals(str(r, field))) return r;
        return null;
    }

    private static String idOf(JsonObject p, String idField) {
        return str(p, idField) != null ? str(p, idField) : str(p, "id");
    }

    /** A field as text, key matched exactly or else ignoring case (Event has "Country"). */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null) for (String k : o.keySet()) if (k.equalsIgnoreCase(key)) e = o.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double number(String s) {
        try { return s == null ? 0 : Double.parseDouble(s.trim().replace(',', '.')); } catch (NumberFormatException e) { return 0; }
    }

    private static JsonObject ok(String mensaje) {
        JsonObject o = new JsonObject();
        o.addProperty("estado", "1");
        o.addProperty("mensaje", mensaje);
        return o;
    }

    private static JsonObject fail(String mensaje) {
        JsonObject o = new JsonObject();
        o.addProperty("estado", "2");
        o.addProperty("mensaje", mensaje);
        return o;
    }
}
