// Stand-in for play-services-cast's ApplicationMetadata (not served): the receiver application running on a cast device.
package com.google.android.gms.cast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApplicationMetadata {
    private final String applicationId;
    private final String name;
    private final List<String> namespaces;

    /**
     * Public here, while the library's class has no public constructor for apps to call.
     */
    public ApplicationMetadata(String applicationId, String name, List<String> namespaces) {
        this.applicationId = applicationId;
        this.name = name;
        this.namespaces = new ArrayList<>(namespaces);
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getName() {
        return name;
    }

    public List<String> getSupportedNamespaces() {
        return Collections.unmodifiableList(namespaces);
    }

    public boolean isNamespaceSupported(String namespace) {
        return namespaces.contains(namespace);
    }

    @Override
    public String toString() {
        return name;
    }
}
