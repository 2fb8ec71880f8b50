/*
 * Stand-in for the quote server that URL_file names, which cannot be reached from these machines.
 * Run from the project's root with `java stubs/QuoteServer.java [port] [quotes file]` (defaults
 * 18080 and stubs/quotes.txt); the program reaches it with -Dhttp.proxyHost=localhost and
 * -Dhttp.proxyPort=PORT. It answers GET /q?s=CODE.M+CODE.M+...&d=v2, asked directly or as a proxy,
 * with an EUC-JP page in the shape that yahooURL.run reads: a "現在" line with the clock's month,
 * day and time, then one row per symbol in the order asked, looked up by code in the quotes file
 * (code, time, price, change, change %, volume, open, high, low). A code the file lacks gets a row
 * without a quote, which yahooURL reports in the error area.
 */
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public class QuoteServer {
   public static void main(String[] args) throws Exception {
      int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
      String quotesFile = args.length > 1 ? args[1] : "stubs/quotes.txt";
      Map<String, String[]> quotes = new HashMap<>();
      for (String line : Files.readAllLines(Paths.get(quotesFile), StandardCharsets.UTF_8)) {
         String[] fields = line.trim().split("\\s+");
         if (!line.startsWith("#") && fields.length == 9) {
            quotes.put(fields[0], fields);
         }
      }
      HttpServer server = HttpServer.create(
         new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
      server.createContext("/q", exchange -> {
         String symbols = "";
         String query = exchange.getRequestURI().getRawQuery();
         for (String param : (query == null ? "" : query).split("&")) {
            if (param.startsWith("s=")) {
               symbols = param.substring(2);
            }
         }
         // "現在" (now), then month 月 and day 日 as the page shows the time of the quotes.
         StringBuilder page = new StringBuilder("<html><body>\n\u73fe\u5728<b>");
         page.append(LocalDateTime.now().format(
            DateTimeFormatter.ofPattern("M'\u6708' d'\u65e5' HH:mm"))).append("</b>\n<table>\n");
         String marker = "<tr align=right>\n";
         for (String symbol : symbols.split("\\+")) {
            if (symbol.isEmpty()) {
               continue;
            }
            page.append(marker);
            marker = "</tr><tr align=right>\n";
            String code = symbol.split("\\.")[0];
            String[] q = quotes.get(code);
            if (q == null) {
               page.append("<td colspan=10>").append(symbol).append("</td>\n");
               continue;
            }
            page.append("<td nowrap><a href=/q?s=").append(symbol).append(" target=_top>")
               .append(code).append("</a></td>\n")
               .append("<td nowrap><small>").append(code).append("</small></td>\n")
               .append("<td nowrap>").append(q[1]).append("</td>\n")
               .append("<td nowrap><b>").append(q[2]).append("</b></td>\n");
            for (int i = 3; i < 9; i++) {
               // Falling changes are shown in red.
               boolean red = i < 5 && q[i].startsWith("-");
               page.append(red ? "<td><font color=#ff0000>" : "<td>").append(q[i])
                  .append(red ? "</font></td>\n" : "</td>\n");
            }
         }
         page.append("</tr></table></body></html>\n");
         byte[] body = page.toString().getBytes(Charset.forName("EUC-JP"));
         exchange.getResponseHeaders().set("Content-Type", "text/html; charset=EUC-JP");
         exchange.sendResponseHeaders(200, body.length);
         try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
         }
      });
      server.start();
      System.out.println("listening on port " + server.getAddress().getPort());
   }
}
