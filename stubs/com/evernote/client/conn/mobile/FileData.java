// Stand-in for Evernote's Android client FileData (not served): resource data whose body is a
// local file.
package com.evernote.client.conn.mobile;

import com.evernote.edam.type.Data;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileData extends Data {
    private static final long serialVersionUID = 1L;

    /**
     * Here the whole file is read into the body, while Evernote's FileData streams it when
     * written.
     */
    public FileData(byte[] bodyHash, File file) throws IOException {
        byte[] body = Files.readAllBytes(file.toPath());
        setBody(body);
        setSize(body.length);
        setBodyHash(bodyHash);
    }
}
