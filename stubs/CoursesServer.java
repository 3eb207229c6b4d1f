/*
 * A stand-in for the courses' server, which can't be had here. It keeps in memory the courses of a
 * data file, one a line: id,name,xp,storeId,enabled. Profile/GetCourses lists them, ToggleLearn
 * sets one's flag, and Courses/Icon/{id} is a PNG of one colour made from the id.
 */
package com.zenradex.stubs;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import javax.imageio.ImageIO;

public class CoursesServer {

    private final Map<String, String[]> courses = new LinkedHashMap<>();
    private final HttpServer server;

    public CoursesServer(List<String> lines, int port) throws IOException {
        for (String line : lines) {
            String[] course = line.split(",");
            courses.put(course[0], course);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/Profile/GetCourses", exchange -> {
            StringJoiner json = new StringJoiner(",", "{\"success\":true,\"courses\":[", "]}");
            for (String[] course : courses.values()) {
                json.add(String.format("{\"id\":%s,\"name\":\"%s\",\"xp\":%s,\"storeId\":\"%s\",\"enabled\":%s}", (Object[]) course));
            }
            reply(exchange, 200, json.toString().getBytes(UTF_8));
        });
        server.createContext("/Profile/ToggleLearn", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                form.put(field.split("=")[0], field.split("=")[1]);
            }
            String[] course = courses.get(form.get("courseId"));
            if (course != null) {
                course[4] = form.get("enable");
            }
            reply(exchange, 200, ("{\"success\":" + (course != null) + "}").getBytes(UTF_8));
        });
        server.createContext("/Courses/Icon/", exchange -> {
            String id = exchange.getRequestURI().getPath().substring("/Courses/Icon/".length());
            if (!courses.containsKey(id)) {
                reply(exchange, 404, null);
                return;
            }
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 48 * 48; i++) {
                image.setRGB(i % 48, i / 48, id.hashCode() * 0x9E3779B1 >>> 8);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            reply(exchange, 200, png.toByteArray());
        });
        server.start();
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new CoursesServer(Files.readAllLines(Path.of(args[0])), 8765);
    }

}
