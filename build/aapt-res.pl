# Rewrites an AAR's res/ in place into what Debian's aapt (aapt 1, against the API 29 framework) reads:
# <id name=".."/> becomes <item type="id" ../>; <macro> values are inlined where @macro/ is used;
# android: attributes the framework lacks leave the styleables, and redeclared ones lose their format;
# a percentage dimen becomes a fraction item. The dropped styleable attributes are listed in
# res/../aapt-dropped.txt for build/aapt-r.pl, which puts them back into R.
use strict; use warnings; use File::Find;
my ($attrfile, @dirs) = @ARGV; my %known;
open my $a, '<', $attrfile or die; while (<$a>) { chomp; $known{$_} = 1; } close $a;
my (%macro, @files, @dropped);
find(sub { push @files, $File::Find::name if /\.xml$/ }, @dirs);
for my $f (@files) {
  open my $h, '<', $f or die; local $/; my $s = <$h>; close $h;
  while ($s =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g) { $macro{$1} = $2; }
}
for my $f (@files) {
  open my $h, '<', $f or die; local $/; my $s = <$h>; close $h; my $o = $s;
  $s =~ s/<id name=("[^"]+")\s*\/>/<item type="id" name=$1\/>/g;
  $s =~ s/<id name=("[^"]+")\s*><\/id>/<item type="id" name=$1\/>/g;
  $s =~ s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g;
  $s =~ s/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/<item name="$1" type="dimen" format="fraction">$2<\/item>/g;
  $s =~ s{(<declare-styleable name="([^"]+)"[^>]*>)(.*?)(</declare-styleable>)}{
    my ($open, $name, $body, $close) = ($1, $2, $3, $4);
    $body =~ s/\s*<attr name="android:([A-Za-z0-9_]+)"\s*\/>/exists $known{$1} ? $& : do { push @dropped, "$name $1"; '' }/ge;
    "$open$body$close" }gse;
  $s =~ s/\s*<macro name="[^"]+">[^<]*<\/macro>//g;
  for (1..5) { last unless $s =~ s/\@macro\/([A-Za-z0-9_.]+)/exists $macro{$1} ? $macro{$1} : "\@macro\/$1"/ge; }
  if ($s ne $o) { open $h, '>', $f or die; print $h $s; close $h; }
}
open my $d, '>', "$dirs[0]/../aapt-dropped.txt" or die; print $d "$_\n" for @dropped; close $d;
