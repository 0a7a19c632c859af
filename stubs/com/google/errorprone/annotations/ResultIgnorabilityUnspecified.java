// Stand-in for Error Prone's @ResultIgnorabilityUnspecified, which play-services-basement uses but
// no served error_prone_annotations release holds. A marker only.
package com.google.errorprone.annotations;

public @interface ResultIgnorabilityUnspecified {
}
