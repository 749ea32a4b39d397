// Stand-in for the Unsplash API (api.unsplash.com), which the app calls at fixed URLs. The app's
// fixed_hosts_endpoint setting sends those requests to the backend stand-in with the host as the
// first path segment, so BackendServer serves this handler under /api.unsplash.com/. It answers
// from the small photo set in stubs/backend/unsplash/data.json (images under
// stubs/backend/valvotec/unsplash/, served by the backend's static and CDN routes). JDK only.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * The Unsplash API calls the app makes, each needing a non-blank {@code client_id} query
 * parameter (else 401 with Unsplash's {@code {"errors": [...]}} body):
 * <ul>
 *   <li>{@code GET /users/<username>/collections} — the user's collections
 *       ({@code id, title, description, total_photos, cover_photo}); 404 for an unknown user;</li>
 *   <li>{@code GET /collections/<id>/photos} — the collection's photos; 404 for an unknown id;</li>
 *   <li>{@code GET /search/photos?query=} — {@code {total, total_pages, results}}, the photos whose
 *       description or alt_description contains every word of the query (case-insensitive);
 *       400 without a query.</li>
 * </ul>
 * All three are paged as Unsplash pages: {@code page} (1-based, default 1) and {@code per_page}
 * (default 10, at most 30), with the X-Total, X-Per-Page and Link headers. A photo is
 * {@code id, width, height, color, description, alt_description, urls {raw, full, regular, small,
 * thumb}, user {username, name}}; its urls point at this server (CDN widths 1080, 400, 200).
 */
final class UnsplashServer implements HttpHandler {

    /** The path prefix under which BackendServer mounts this handler. */
    static final String PREFIX = "/api.unsplash.com";

    private final Map<String, Object> user;
    private final Map<String, Map<String, Object>> photos = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> collections = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    UnsplashServer(BackendServer.DataStore data) throws IOException {
        byte[] json = data.file("unsplash/data.json");
        if (json == null) throw new IOException("no unsplash/data.json");
        Map<String, Object> set = (Map<String, Object>) BackendServer.Json.parse(new String(json, StandardCharsets.UTF_8));
        user = (Map<String, Object>) set.get("user");
        for (Object o : (List<Object>) set.get("photos")) {
            Map<String, Object> p = new LinkedHashMap<>((Map<String, Object>) o);
            byte[] png = data.file("valvotec/" + p.get("file"));
            BufferedImage img = png == null ? null : ImageIO.read(new ByteArrayInputStream(png));
            if (img == null) throw new IOException("unsplash photo " + p.get("id") + ": no image " + p.get("file"));
            p.put("width", img.getWidth());
            p.put("height", img.getHeight());
            photos.put(String.valueOf(p.get("id")), p);
        }
        for (Object o : (List<Object>) set.get("collections")) {
            Map<String, Object> c = (Map<String, Object>) o;
            collections.put(String.valueOf(c.get("id")), c);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            try (InputStream body = ex.getRequestBody()) {
                body.transferTo(OutputStream.nullOutputStream());
            }
            Map<String, String> q;
            try {
                q = BackendServer.parseQuery(ex.getRequestURI().getRawQuery());
            } catch (RuntimeException e) {
                send(ex, 400, Map.of("errors", List.of("malformed query string")));
                return;
            }
            String path = ex.getRequestURI().getPath().substring(PREFIX.length());
            String[] seg = path.split("/");
            if (!ex.getRequestMethod().equals("GET")) {
                send(ex, 405, Map.of("errors", List.of("Method not allowed")));
            } else if (q.getOrDefault("client_id", "").isBlank()) {
                send(ex, 401, Map.of("errors", List.of("OAuth error: The access token is invalid")));
            } else if (seg.length == 4 && seg[1].equals("users") && seg[3].equals("collections")) {
                if (!seg[2].equals(user.get("username"))) {
                    send(ex, 404, Map.of("errors", List.of("Couldn't find User")));
                    return;
                }
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> c : collections.values()) out.add(collection(ex, c));
                page(ex, q, out, false);
            } else if (seg.length == 4 && seg[1].equals("collections") && seg[3].equals("photos")) {
                Map<String, Object> c = collections.get(seg[2]);
                if (c == null) {
                    send(ex, 404, Map.of("errors", List.of("Couldn't find Collection")));
                    return;
                }
                List<Object> out = new ArrayList<>();
                for (Object id : (List<?>) c.get("photos")) out.add(photo(ex, photos.get(String.valueOf(id))));
                page(ex, q, out, false);
            } else if (path.equals("/search/photos")) {
                String query = q.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
                if (query.isEmpty()) {
                    send(ex, 400, Map.of("errors", List.of("query is missing")));
                    return;
                }
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> p : photos.values()) {
                    String text = (p.get("description") + " " + p.get("alt_description")).toLowerCase(Locale.ROOT);
                    boolean all = true;
                    for (String word : query.split("\\s+")) all &= text.contains(word);
                    if (all) out.add(photo(ex, p));
                }
                page(ex, q, out, true);
            } else {
                send(ex, 404, Map.of("errors", List.of("Not found")));
            }
        } catch (RuntimeException e) {
            send(ex, 500, Map.of("errors", List.of(String.valueOf(e))));
        } finally {
            ex.close();
        }
    }

    /** One page of items: a plain list, or for a search {total, total_pages, results}. */
    private static void page(HttpExchange ex, Map<String, String> q, List<Object> items, boolean search) throws IOException {
        int page = number(q.get("page"), 1, 1, Integer.MAX_VALUE);
        int perPage = number(q.get("per_page"), 10, 1, 30);
        int pages = (items.size() + perPage - 1) / perPage;
        long from = Math.min(items.size(), (long) (page - 1) * perPage);
        List<Object> slice = items.subList((int) from, (int) Math.min(items.size(), from + perPage));
        ex.getResponseHeaders().set("X-Total", String.valueOf(items.size()));
        ex.getResponseHeaders().set("X-Per-Page", String.valueOf(perPage));
        List<String> links = new ArrayList<>();
        if (page > 1 && page - 1 <= Math.max(pages, 1)) links.add(link(ex, q, page - 1, "prev"));
        if (page < pages) links.add(link(ex, q, page + 1, "next"));
        if (!links.isEmpty()) ex.getResponseHeaders().set("Link", String.join(", ", links));
        if (!search) {
            send(ex, 200, slice);
            return;
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("total", items.size());
        body.put("total_pages", pages);
        body.put("results", slice);
        send(ex, 200, body);
    }

    /** A query value as an int; absent or not a number → def, out of range → clamped (as Unsplash does). */
    private static int number(String v, int def, int min, int max) {
        try {
            return v == null ? def : Math.max(min, Math.min(max, Integer.parseInt(v.trim())));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String link(HttpExchange ex, Map<String, String> q, int page, String rel) {
        StringBuilder url = new StringBuilder(origin(ex)).append(ex.getRequestURI().getPath());
        Map<String, String> params = new LinkedHashMap<>(q);
        params.put("page", String.valueOf(page));
        char sep = '?';
        for (Map.Entry<String, String> e : params.entrySet()) {
            url.append(sep).append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
            sep = '&';
        }
        return "<" + url + ">; rel=\"" + rel + "\"";
    }

    private Map<String, Object> collection(HttpExchange ex, Map<String, Object> c) {
        List<?> ids = (List<?>) c.get("photos");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", c.get("id"));
        out.put("title", c.get("title"));
        out.put("description", c.get("description"));
        out.put("total_photos", ids.size());
        out.put("cover_photo", ids.isEmpty() ? null : photo(ex, photos.get(String.valueOf(ids.get(0)))));
        out.put("user", user);
        return out;
    }

    private Map<String, Object> photo(HttpExchange ex, Map<String, Object> p) {
        String file = "/valvotec/" + p.get("file");
        String cdn = origin(ex) + "/cdn-cgi/image/width=";
        Map<String, Object> urls = new LinkedHashMap<>();
        urls.put("raw", origin(ex) + file);
        urls.put("full", origin(ex) + file);
        urls.put("regular", cdn + 1080 + file);
        urls.put("small", cdn + 400 + file);
        urls.put("thumb", cdn + 200 + file);
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : new String[] {"id", "width", "height", "color", "description", "alt_description"}) out.put(k, p.get(k));
        out.put("urls", urls);
        out.put("user", user);
        return out;
    }

    /** This server as the client reached it (always loopback). */
    private static String origin(HttpExchange ex) {
        return "http://127.0.0.1:" + ex.getLocalAddress().getPort();
    }

    private static void send(HttpExchange ex, int code, Object body) throws IOException {
        byte[] bytes = BackendServer.Json.write(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** Loads the handler over the backend's data set. */
    static UnsplashServer create(BackendServer.DataStore data) {
        try {
            return new UnsplashServer(data);
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in Unsplash API: cannot load its data", e);
        }
    }
}
