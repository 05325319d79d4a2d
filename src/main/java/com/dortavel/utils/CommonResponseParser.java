package com.dortavel.utils;

import com.dortavel.parser.ResponseParser;

/**
 * Callback of the CommonUtils helpers that fetch and parse a reply: the parsed ResponseParser.
 */
public interface CommonResponseParser {
    void commonResponseParseer(ResponseParser responseParser);
}
