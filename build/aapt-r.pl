# Puts back into the generated R classes the android: attributes that build/aapt-res.pl took out of
# the libraries' styleables because Debian's framework lacks them (android:lStar and the like): each
# goes into its styleable array under its id from android-all, with its S_android_X index, so that
# library code reading R.styleable.S_android_X runs. Args: dropped list, android attr ids, R.java files.
use strict; use warnings;
my ($droppedfile, $idfile, @rfiles) = @ARGV; my (%ids, %drop);
open my $i, '<', $idfile or die; while (<$i>) { $ids{$1} = $2 if /int (\w+) = (-?\d+);/; } close $i;
open my $d, '<', $droppedfile or die;
while (<$d>) { my ($s, $a) = split; push @{$drop{$s}}, $a if exists $ids{$a}; } close $d;
for my $f (@rfiles) {
  open my $h, '<', $f or die; local $/; my $src = <$h>; close $h; my $o = $src;
  for my $s (keys %drop) {
    next unless $src =~ /public static final int\[\] \Q$s\E = \{([^}]*)\};/;
    my @vals = map { hex } ($1 =~ /0x([0-9a-fA-F]+)/g);
    my %index;
    while ($src =~ /public static final int \Q$s\E_(\w+) = (\d+);/g) { $index{$1} = $2; }
    my @entries = map { [$vals[$index{$_}], $_] } grep { $index{$_} < @vals } keys %index;
    for my $a (@{$drop{$s}}) {
      next if exists $index{"android_$a"};
      push @entries, [$ids{$a}, "android_$a"];
    }
    @entries = sort { $a->[0] <=> $b->[0] } @entries;
    my $array = join(', ', map { sprintf '0x%08x', $_->[0] } @entries);
    $src =~ s/(public static final int\[\] \Q$s\E = \{)[^}]*\};/$1\n            $array\n        };/;
    for my $n (0 .. $#entries) {
      my $name = $entries[$n][1];
      unless ($src =~ s/(public static final int \Q$s\E_$name = )\d+;/$1$n;/) {
        $src =~ s/(public static final int\[\] \Q$s\E = \{[^}]*\};)/$1\n        public static final int ${s}_$name = $n;/;
      }
    }
  }
  if ($src ne $o) { open $h, '>', $f or die; print $h $src; close $h; }
}
