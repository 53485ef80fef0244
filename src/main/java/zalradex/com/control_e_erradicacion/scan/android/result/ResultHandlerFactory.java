/*
 * Turns a raw barcode scan into a handler for the capture screen: the result is parsed by ZXing's
 * ResultParser, then wrapped together with the raw result and activity. The class only holds
 * static methods and cannot be instantiated.
 */
package zalradex.com.control_e_erradicacion.scan.android.result;

import zalradex.com.control_e_erradicacion.scan.android.CaptureActivity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

/** Creates the correct ResultHandler for a certain result. */
public final class ResultHandlerFactory {
  
  private ResultHandlerFactory() { }
  
  public static ResultHandler makeResultHandler(CaptureActivity activity, Result rawResult) {
    ParsedResult result = parseResult(rawResult);
      // Every result goes to a TextResultHandler, whatever type the parser assigned; the parsed
      // and raw forms are both passed on.
      return new TextResultHandler(activity, result, rawResult);
  }
  
  private static ParsedResult parseResult(Result rawResult) {
    return ResultParser.parseResult(rawResult);
  }
  
}
