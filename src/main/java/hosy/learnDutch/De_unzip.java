/*
 * Extracts a zip archive into a folder. It reads the entries one after another from a
 * ZipInputStream, creates folders as needed and writes each file beneath the target folder.
 */
package hosy.learnDutch;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

//===============================================
public class De_unzip {
	/**
	 * Extracts every entry of _zipFile into mp3_path. Any exception ends the extraction, and unzip
	 * then returns false.
	 */
	private final File _zipFile;
	private final String mp3_path;

	//-----
	public De_unzip(File zipFile, String path) {
		_zipFile = zipFile;
		mp3_path = path;
	}

	//----
	public boolean unzip() {
		try (final FileInputStream fin = new FileInputStream(_zipFile);
			 final ZipInputStream zin = new ZipInputStream(fin)) {
			final File dr = new File(mp3_path);
			ZipEntry ze;
			int c;
			ByteArrayOutputStream byteArrayOutputStream;
			byte[] buffer;

			if (!dr.exists()) {
				dr.mkdir();
			}

			// Canonical target path with a trailing separator. An entry is kept only if its own
			// canonical path starts with this one, so a name such as ../x that resolves outside
			// the folder is skipped.
			final String dr_canonical = dr.getCanonicalPath() + File.separator;

			while ((ze = zin.getNextEntry()) != null) {
				final File out_file = new File(mp3_path, ze.getName());

				if (!out_file.getCanonicalPath().startsWith(dr_canonical)) {
					zin.closeEntry();
					continue;
				}

				// A folder entry is made as a folder, and a file's own folders are made before it.
				if (ze.isDirectory()) {
					out_file.mkdirs();
					continue;
				}
				out_file.getParentFile().mkdirs();

				try (final FileOutputStream fout = new FileOutputStream(out_file)) {
					// The first byte is read on its own and the rest of the entry is copied in
					// chunks of up to 1024 bytes. closeEntry then makes the next read return -1,
					// so each entry is written once in full, and an empty entry leaves an empty
					// file.
					while ((c = zin.read()) != -1) {
						fout.write(c);

						byteArrayOutputStream = new ByteArrayOutputStream();
						buffer = new byte[1024];
						int len;

						while ((len = zin.read(buffer)) != -1) {
							byteArrayOutputStream.write(buffer, 0, len);
							fout.write(byteArrayOutputStream.toByteArray());
							byteArrayOutputStream.reset();
						}

						zin.closeEntry();
					}
				}
			}

			return true;
		} catch (Exception Ignore) {
			return false;
		}
	}
}
