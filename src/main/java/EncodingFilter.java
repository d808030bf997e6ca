/*
 * Servlet filter that, on each request, sets a Jetty request attribute naming ISO-8859-1 as the
 * query encoding and then continues the chain; init and destroy do nothing.
 */
import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class EncodingFilter implements Filter {

  public void init(FilterConfig config) throws ServletException{
  }

  // URLのクエリもフォームと同じくISO-8859-1で受け取る（CharacterSet.Encodingで変換する）
  public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException{
    request.setAttribute("org.eclipse.jetty.server.Request.queryEncoding", "ISO-8859-1");
    // The attribute is set before the chain runs, so it is already in place for everything
    // downstream.
    chain.doFilter(request, response);
  }

  public void destroy(){
  }
}
